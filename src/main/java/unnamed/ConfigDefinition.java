/*
 * Parses a byte stream read from an archive into eleven integer properties and a 3×5 grid of
 * 24-bit values. Each load method passes the same id to readBytes and walks the bytes as
 * opcode-prefixed records until a zero opcode. Each property is multiplied by a fixed constant
 * before it is stored. All four load methods share this opcode layout; only load also checks its
 * flag argument and wraps runtime exceptions through ErrorWrapper.wrap. No load method resets the
 * fields first, so a record missing from the stream leaves the earlier or default value in place.
 */
package unnamed;

public class ConfigDefinition {

    /**
     * This initializer equals what opcode 2 would store for a read of -1: -1 × 1103887797 =
     * -1103887797.
     */
    public int sizeX = -1103887797;

    public int sizeY;

    public int sizeZ;

    public int offsetX;

    public int offsetY;

    public int offsetZ;

    public int scaleX;

    public int scaleY;

    public int scaleZ;

    public int rotation;

    /**
     * Three rows of GRID_DEPTH columns, filled row by row by opcode 3.
     */
    public final int[][] grid;

    public int flags;

    final int KIND_ONE;
    final int KIND_TWO;
    final int KIND_THREE;
    final int KIND_THREE_ALT;
    final int GRID_DEPTH;

    static ResourceGroup resourceGroup;
    static final int DEFAULT_LIMIT = 128;

    /**
     * Precondition: flag must equal -1380656931. Any other value throws IllegalStateException once
     * the loop reaches opcode 0 or opcode 3, while opcodes 1 and 2 don't check it.
     */
    public void load(Archive archive, int flag) {
        try {

        // The id is ModeFlag.typeThree.id times a constant. Every load method computes it the same
        // way; only the second argument differs.
        byte[] data = archive.readBytes(ModeFlag.typeThree.id * -1386616949, -1896394370);
        PacketBuffer2 buffer = new PacketBuffer2(data);

        for (; ; ) {
            // One unsigned byte selects the record. An opcode with no case reads nothing more, so
            // the next byte is taken as the following opcode.
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -61);
            if (0 == opcode) {
                if (flag != -1380656931) throw new IllegalStateException();
                break;
            }

            switch (opcode) {
                case 1:
                    // Opcode 1 carries a 24-bit value that is read only to move past it and is
                    // then dropped.
                    buffer.read24BitInt(1921343795);
                    break;
                case 2:
                    // Opcode 2 holds eleven values in this fixed order. Reordering these lines
                    // would store values in the wrong fields.
                    this.sizeX = buffer.readSmartIntOrMinusOneChecked(-1959823020) * 1103887797;
                    this.sizeY = buffer.readSmartIntOrMinusOneChecked(2117442066) * -483299081;
                    this.sizeZ = buffer.readSmartIntOrMinusOneChecked(-53168) * -1844294039;
                    this.offsetX = buffer.readSmartIntOrMinusOneChecked(492105547) * 1647688991;
                    this.offsetY = buffer.readSmartIntOrMinusOneChecked(826637263) * 1893749155;
                    this.offsetZ = buffer.readSmartIntOrMinusOneChecked(556608710) * 1726380303;
                    this.scaleX = buffer.readSmartIntOrMinusOneChecked(1209631190) * 1291168379;
                    this.scaleY = buffer.readSmartIntOrMinusOneChecked(996610101) * -1124863995;
                    this.scaleZ = buffer.readSmartIntOrMinusOneChecked(-730336557) * -1126879771;
                    this.rotation = buffer.readSmartIntOrMinusOneChecked(-702980102) * 1661502847;
                    this.flags = buffer.readSmartIntOrMinusOneChecked(-541711498) * -1790960827;
                    break;
                case 3:
                    // Opcode 3 reads 3 × 5 = 15 values of 24 bits, row by row, directly after the
                    // opcode byte.
                    for (int i1 = 0; i1 < this.grid.length; i1++) {
                        if (flag != -1380656931) throw new IllegalStateException();

                        for (int i2 = 0; i2 < this.grid[i1].length; i2++) {
                            if (flag != -1380656931) return;

                            this.grid[i1][i2] = buffer.read24BitInt(1732082905);
                        }
                    }
            }
        }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "th.ay(" + ')');
        }
    }

    /**
     * Stores the archive in ArchiveHolder's static field; this class's own static archive field is
     * left untouched.
     */
    public static void setArchive(Archive archive, byte b) {
        try {
        ArchiveHolder.archive = archive;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "th.ay(" + ')');
        }
    }

    /**
     * Parses like load but without the flag checks or exception wrapping, so runtime exceptions
     * from the buffer propagate unchanged.
     */
    public void loadSecond(Archive archive)
    {
        byte[] data = archive.readBytes(ModeFlag.typeThree.id * -1386616949, -2022133387);
        PacketBuffer2 buffer = new PacketBuffer2(data);

        for (;;)
        {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -108);
            if (0 == opcode) {
                break;
            }

            switch (opcode)
            {
                case 1:
                    buffer.read24BitInt(1628723095);
                    break;
                case 2:
                    // Same eleven-value order as in load; the stream layout must match for every
                    // load method.
                    this.sizeX = buffer.readSmartIntOrMinusOneChecked(302031234) * 1103887797;
                    this.sizeY = buffer.readSmartIntOrMinusOneChecked(-59051142) * -483299081;
                    this.sizeZ = buffer.readSmartIntOrMinusOneChecked(-627448692) * -1844294039;
                    this.offsetX = buffer.readSmartIntOrMinusOneChecked(263016822) * 1647688991;
                    this.offsetY = buffer.readSmartIntOrMinusOneChecked(1327297403) * 1893749155;
                    this.offsetZ = buffer.readSmartIntOrMinusOneChecked(-2097861714) * 1726380303;
                    this.scaleX = buffer.readSmartIntOrMinusOneChecked(281491626) * 1291168379;
                    this.scaleY = buffer.readSmartIntOrMinusOneChecked(-1939300890) * -1124863995;
                    this.scaleZ = buffer.readSmartIntOrMinusOneChecked(-626153289) * -1126879771;
                    this.rotation = buffer.readSmartIntOrMinusOneChecked(-993252309) * 1661502847;
                    this.flags = buffer.readSmartIntOrMinusOneChecked(-228523565) * -1790960827;
                    break;
                case 3:
                    for (int i1 = 0; i1 < this.grid.length; i1++)
                    {
                        for (int i2 = 0; i2 < this.grid[i1].length; i2++)
                        {
                            // Each cell receives one 24-bit read, so a shorter grid would leave
                            // the rest of the record to be read as opcodes.
                            this.grid[i1][i2] = buffer.read24BitInt(1605687213);
                        }
                    }

            }
        }
    }

    /**
     * Parses the bytes with the same opcode layout as loadSecond.
     */
    public void loadThird(Archive archive)
    {
        byte[] data = archive.readBytes(ModeFlag.typeThree.id * -1386616949, -2024502156);
        PacketBuffer2 buffer = new PacketBuffer2(data);

        for (;;)
        {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -27);
            if (0 == opcode) {
                break;
            }

            switch (opcode)
            {
                case 1:
                    buffer.read24BitInt(2001598135);
                    break;
                case 2:
                    this.sizeX = buffer.readSmartIntOrMinusOneChecked(-1016472919) * 1103887797;
                    this.sizeY = buffer.readSmartIntOrMinusOneChecked(-1475039207) * -483299081;
                    this.sizeZ = buffer.readSmartIntOrMinusOneChecked(284160633) * -1844294039;
                    this.offsetX = buffer.readSmartIntOrMinusOneChecked(-1246910762) * 1647688991;
                    this.offsetY = buffer.readSmartIntOrMinusOneChecked(1996833650) * 1893749155;
                    this.offsetZ = buffer.readSmartIntOrMinusOneChecked(-1692172580) * 1726380303;
                    this.scaleX = buffer.readSmartIntOrMinusOneChecked(1296937717) * 1291168379;
                    this.scaleY = buffer.readSmartIntOrMinusOneChecked(821242322) * -1124863995;
                    this.scaleZ = buffer.readSmartIntOrMinusOneChecked(-2089359421) * -1126879771;
                    this.rotation = buffer.readSmartIntOrMinusOneChecked(-200832380) * 1661502847;
                    this.flags = buffer.readSmartIntOrMinusOneChecked(932307656) * -1790960827;
                    break;
                case 3:
                    for (int i1 = 0; i1 < this.grid.length; i1++)
                    {
                        for (int i2 = 0; i2 < this.grid[i1].length; i2++)
                        {
                            this.grid[i1][i2] = buffer.read24BitInt(1894875719);
                        }
                    }
            }
        }
    }

    /**
     * Parses the bytes with the same opcode layout as loadSecond.
     */
    public void loadFourth(Archive archive)
    {
        byte[] data = archive.readBytes(ModeFlag.typeThree.id * -1386616949, -2046167446);
        PacketBuffer2 buffer = new PacketBuffer2(data);

        for (;;)
        {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -17);
            if (0 == opcode) {
                break;
            }

            switch (opcode)
            {
                case 1:
                    buffer.read24BitInt(1655811839);
                    break;
                case 2:
                    this.sizeX = buffer.readSmartIntOrMinusOneChecked(-1099873741) * 1103887797;
                    this.sizeY = buffer.readSmartIntOrMinusOneChecked(-444902161) * -483299081;
                    this.sizeZ = buffer.readSmartIntOrMinusOneChecked(-1165229337) * -1844294039;
                    this.offsetX = buffer.readSmartIntOrMinusOneChecked(-1268678163) * 1647688991;
                    this.offsetY = buffer.readSmartIntOrMinusOneChecked(-1211844934) * 1893749155;
                    this.offsetZ = buffer.readSmartIntOrMinusOneChecked(-141328361) * 1726380303;
                    this.scaleX = buffer.readSmartIntOrMinusOneChecked(1176030253) * 1291168379;
                    this.scaleY = buffer.readSmartIntOrMinusOneChecked(1286776110) * -1124863995;
                    this.scaleZ = buffer.readSmartIntOrMinusOneChecked(345765749) * -1126879771;
                    this.rotation = buffer.readSmartIntOrMinusOneChecked(1478225968) * 1661502847;
                    this.flags = buffer.readSmartIntOrMinusOneChecked(1154922700) * -1790960827;
                    break;
                case 3:
                    for (int i1 = 0; i1 < this.grid.length; i1++)
                    {
                        for (int i2 = 0; i2 < this.grid[i1].length; i2++)
                        {
                            this.grid[i1][i2] = buffer.read24BitInt(1924331720);
                        }
                    }
            }
        }
    }

    public ConfigDefinition()
    {
        // Each default is the opcode 2 multiplier negated, matching a read of -1: sizeY = -1 ×
        // -483299081 = 483299081.
        this.sizeY = 483299081;
        this.sizeZ = 1844294039;
        this.offsetX = -1647688991;
        this.offsetY = -1893749155;
        this.offsetZ = -1726380303;
        this.scaleX = -1291168379;
        this.scaleY = 1124863995;
        this.scaleZ = 1126879771;
        this.rotation = -1661502847;
        this.flags = 1790960827;
        this.KIND_ONE = 1;
        this.KIND_TWO = 2;
        this.KIND_THREE = 3;
        this.KIND_THREE_ALT = 3;
        // GRID_DEPTH must be assigned before the grid is allocated. Read earlier, the blank final
        // would still be 0, every row would be empty and opcode 3 would read nothing.
        this.GRID_DEPTH = 5;
        this.grid = new int[3][this.GRID_DEPTH];
    }

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
