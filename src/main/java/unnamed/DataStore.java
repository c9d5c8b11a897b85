/*
 * Stores numbered archives in two files: an index file with one 6-byte entry per archive at offset
 * archive * 6 (a 3-byte big-endian length, then a 3-byte first sector), and a data file cut into
 * 520-byte sectors. Each sector holds a header and up to 512 or 510 payload bytes, and its header
 * names the next sector of the chain. Readers decode the index entry, then walk the chain,
 * checking each sector header's archive number, part counter and store id before copying its
 * payload. Writers either overwrite an archive's existing chain in place, growing it with fresh
 * sectors at the end of the data file when it runs out, or start a new chain at the end of the
 * file. The store and put methods try the overwrite first and append only when that fails. All
 * disk access happens while holding the monitor of dataFile and goes through the single static
 * 520-byte buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * A sector counts as part of this store only when the last byte of its header equals the low byte
 * of 541395447 * id. Every reader checks that value and every writer stamps it.
 */
public final class DataStore {
    /**
     * Upper bound on an archive's byte length. The constructor always replaces this initial value
     * with maxSize * -5538807, and every size check here compares against maxSize * -1224551879,
     * never against the raw field.
     */
    int maxSize = 754797864;
    /**
     * The sector file. Its monitor is the lock that every read and write in this class takes, so
     * it must be non-null before any of them is called.
     */
    CacheWrapper dataFile = null;
    /**
     * One 6-byte entry per archive, found by seeking to archive * 6. It is read and written only
     * inside blocks that lock dataFile.
     */
    CacheWrapper indexFile = null;
    /**
     * Kept multiplied by -1450407993 (see the constructor). Every use multiplies it by 541395447,
     * and the low byte of that product is what the sector headers carry.
     */
    int id;
    /**
     * Sized to hold one whole 520-byte sector, header plus payload, in a single read. Being
     * static, it is shared by every instance and reused within a call: the index entry is decoded
     * out of it before sector headers overwrite it.
     */
    static byte[] buffer = new byte[520];
    static final int DEFAULT_VERSION = 3;

    /**
     * Callers pass plain values. Both id and maxSize are stored multiplied by constants, so code
     * that reads these fields must apply the matching multiplier, as the rest of the class does.
     */
    public DataStore(int id, CacheWrapper dataFile, CacheWrapper indexFile, int maxSize) {
        this.id = id * -1450407993;
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.maxSize = maxSize * -5538807;
    }

    /**
     * Checks length, then tries writeRecords in overwrite mode and, if that returns false, in
     * append mode. Returns whether either call wrote the archive. A check argument of 512171502 or
     * more throws IllegalStateException before anything is written.
     */
    public boolean writeBlock(int archive, byte[] data, int length, int check) {
        try {
            synchronized (this.dataFile) {
                // A negative length skips this block and falls to the IllegalArgumentException
                // below.
                if (length >= 0) {
                    if (check >= 512171502) {
                        throw new IllegalStateException();
                    }
                    // Lengths above the size bound are rejected the same way as negative ones, so
                    // writeRecords only ever sees 0 through the bound.
                    if (length <= -1224551879 * this.maxSize) {
                        // Try to overwrite the existing sector chain first, then append a new one
                        boolean written = this.writeRecords(archive, data, length, true, 1973649601);
                        if (!written) {
                            // The overwrite attempt returns false when the archive has no index
                            // entry, its first sector is out of range, a sector header does not
                            // match, or an IOException occurs. The append attempt then writes a
                            // new chain and points the index at it.
                            written = this.writeRecords(archive, data, length, false, 2002650449);
                        }
                        return written;
                    }
                    if (check >= 512171502) {
                        throw new IllegalStateException();
                    }
                }
                // The message lists the store id, archive and length, separated by commas. It is
                // thrown inside the try block, so it also passes through the catch below and comes
                // out wrapped.
                throw new IllegalArgumentException("" + 541395447 * this.id + ',' + archive + ',' + length);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including the argument and state exceptions above, leaves this
            // method wrapped by ErrorWrapper.wrap with a fixed tag.
            throw ErrorWrapper.wrap(e, "sh.ah(" + ')');
        }
    }

    /**
     * Returns the archive's bytes, or null when the index has no entry for it, the entry is out of
     * range, the chain breaks or disagrees with its headers, or an IOException occurs. A null
     * result does not say which of these happened.
     */
    public byte[] readEntry(int archive) {
        synchronized (this.dataFile) {
            try {
                // The entry for archive n occupies bytes 6n to 6n+5. For archive 3 that is bytes
                // 18..23, so the index must be at least 24 bytes long.
                if (this.indexFile.length((byte) -64) < archive * 6 + 6) {
                    return null;
                }
                this.indexFile.seek(6 * archive);
                this.indexFile.read(buffer, 0, 6, 1277264365);
                // Index entry: 3-byte size followed by 3-byte first sector
                int size = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
                int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
                // Sizes above the bound are refused before the array is allocated, so a corrupt
                // entry cannot request a huge allocation.
                if (size >= 0 && size <= this.maxSize * -1224551879) {
                    // Sector 0 is never valid as a start because 0 marks the end of a chain. The
                    // upper bound is the number of whole sectors in the file: a 2600-byte file
                    // gives 2600 / 520 = 5, so starts 1..5 pass.
                    if (sector > 0 && sector <= this.dataFile.length((byte) 17) / 520L) {
                        byte[] data = new byte[size];
                        int offset = 0;
                        int part = 0;
                        // Each pass consumes one sector. For archive 3 with size 1000, the first
                        // pass copies 512 bytes and follows the next pointer, and the second
                        // copies the remaining 488 and ends the loop.
                        while (offset < size) {
                            // A next pointer of 0 reached while bytes are still missing means the
                            // chain is shorter than the index entry claims.
                            if (sector == 0) {
                                return null;
                            }
                            // Sector n begins at byte 520 * n. The long literal keeps the product
                            // from overflowing int for large sector numbers.
                            this.dataFile.seek(520L * sector);
                            int chunk = size - offset;
                            int headerSize;
                            int sectorArchive;
                            int sectorPart;
                            int nextSector;
                            int sectorIndex;
                            // Archives above 65535 use a 10-byte sector header instead of 8 bytes
                            if (archive > 65535) {
                                // Wide headers leave 510 payload bytes per sector. A 1000-byte
                                // archive above 65535 therefore reads 510 bytes and then 490.
                                if (chunk > 510) {
                                    chunk = 510;
                                }
                                headerSize = 10;
                                // The header and the payload are read in one call. Header fields
                                // come from buffer[0..9] and the payload from buffer[10..].
                                this.dataFile.read(buffer, 0, chunk + headerSize, -1002559248);
                                // 4-byte big-endian archive number, needed because archives above
                                // 65535 do not fit the 2-byte field of the narrow header.
                                sectorArchive = (buffer[3] & 255)
                                        + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8));
                                sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                // 3-byte big-endian pointer to the next sector, or 0 when this is
                                // the last one.
                                nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
                                sectorIndex = buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }
                                // Narrow header: 2-byte archive, 2-byte part, 3-byte next sector,
                                // 1-byte store id, leaving 512 payload bytes.
                                headerSize = 8;
                                this.dataFile.read(buffer, 0, headerSize + chunk, -1407614135);
                                sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                                nextSector = (buffer[6] & 255) + (((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16));
                                sectorIndex = buffer[7] & 255;
                            }
                            // The archive number, the part counter (0, 1, 2, ... in chain order)
                            // and the store id must all match. Otherwise the sector belongs to
                            // another archive or another store, or the chain is out of order.
                            if (archive != sectorArchive || part != sectorPart || sectorIndex != 541395447 * this.id) {
                                return null;
                            }
                            // The pointer may be 0, meaning the end of the chain, or any sector
                            // within the file's current length.
                            if (nextSector < 0 || nextSector > this.dataFile.length((byte) 67) / 520L) {
                                return null;
                            }
                            int end = headerSize + chunk;
                            // Copies only chunk payload bytes. Trailing bytes of a final, partly
                            // filled sector are never copied.
                            for (int i = headerSize; i < end; i++) {
                                data[offset++] = buffer[i];
                            }
                            sector = nextSector;
                            part++;
                        }
                        // The loop ends by byte count alone. The last sector's next pointer is not
                        // required to be 0.
                        return data;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The same id product the sector headers carry, as text.
     */
    public String describeId() {
        return "" + this.id * 541395447;
    }

    /**
     * Writes the index entry first and then the sector chain, overwriting in place when exists is
     * true and appending otherwise. Returns false for a missing or inconsistent chain or an
     * IOException, and true once length bytes are written.
     */
    boolean writeEntry(int archive, byte[] data, int length, boolean exists) {
        synchronized (this.dataFile) {
            try {
                int sector;
                if (exists) {
                    // In overwrite mode, an archive with no index entry cannot be overwritten, so
                    // the caller's append fallback takes over.
                    if (this.indexFile.length((byte) 77) < 6 * archive + 6) {
                        return false;
                    }
                    this.indexFile.seek(archive * 6);
                    this.indexFile.read(buffer, 0, 6, 279489203);
                    sector = (buffer[5] & 0x83f1e424) + (((buffer[3] & 0x1f317469) << 16) + ((buffer[4] & 0x390808dd) << 8));
                    // A zero or out-of-range first sector means there is no usable chain to
                    // overwrite.
                    if (sector <= 0 || sector > this.dataFile.length((byte) 54) / 520L) {
                        return false;
                    }
                } else {
                    // Append mode starts at the first sector at or past the end of the file,
                    // rounding up. A 1300-byte file gives (1300 + 519) / 520 = 3, so writing
                    // starts at byte 1560.
                    sector = (int) ((this.dataFile.length((byte) -50) + 519L) / 520L);
                    // An empty data file would give sector 0, which is reserved as the
                    // end-of-chain marker, so the chain starts at 1.
                    if (sector == 0) {
                        sector = 1;
                    }
                }
                // Index entry: 3-byte length and 3-byte first sector, big-endian. It is written
                // before any sector, so it is already updated if the chain write later returns
                // false.
                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (sector >> 16);
                buffer[4] = (byte) (sector >> 8);
                buffer[5] = (byte) sector;
                this.indexFile.seek(archive * 6);
                this.indexFile.write(buffer, 0, 6, (byte) 16);
                int written = 0;
                int part = 0;
                // Each pass writes one sector's header and payload and advances part, which the
                // header records so readers can check the order.
                while (written < length) {
                    int nextSector = 0;
                    // Only while overwriting: read the old header to learn where the existing
                    // chain continues, and verify that it belongs to this archive.
                    if (exists) {
                        this.dataFile.seek(520L * sector);
                        int sectorArchive;
                        int sectorPart;
                        int sectorIndex;
                        if (archive > 65535) {
                            try {
                                this.dataFile.read(buffer, 0, 10, 928379420);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = (buffer[3] & 255) + (((buffer[2] & 0xad47e6c2) << 8)
                                    + (((buffer[1] & 0xbc01b6f) << 16) + ((buffer[0] & 255) << 24)));
                            sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                            nextSector = (buffer[8] & 0x69f49c80) + (((buffer[7] & 0xadb04ba1) << 8) + ((buffer[6] & 255) << 16));
                            sectorIndex = buffer[9] & 255;
                        } else {
                            try {
                                this.dataFile.read(buffer, 0, 8, 690209419);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = ((buffer[0] & 0xa2fa936f) << 8) + (buffer[1] & 255);
                            sectorPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            nextSector = (buffer[6] & 0x10c6814d) + (((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8));
                            sectorIndex = buffer[7] & 255;
                        }
                        // A mismatch means the old chain is not this archive's. Returning false
                        // lets the caller retry in append mode.
                        if (archive != sectorArchive || part != sectorPart || this.id * 541395447 != sectorIndex) {
                            return false;
                        }
                        if (nextSector < 0 || nextSector > this.dataFile.length((byte) 24) / 520L) {
                            return false;
                        }
                    }
                    // No existing next sector, either because the old chain ended or because this
                    // is append mode. From here on the method stops reading old headers and
                    // allocates at the file's end.
                    if (0 == nextSector) {
                        exists = false;
                        // Example: a 1040-byte file gives (1040 + 519) / 520 = 2 as the next free
                        // sector.
                        nextSector = (int) ((this.dataFile.length((byte) 11) + 519L) / 520L);
                        if (0 == nextSector) {
                            nextSector++;
                        }
                        // The current sector may itself be the end-of-file sector that has not
                        // been written yet. Without this bump the next pointer would point back at
                        // it and loop the chain.
                        if (nextSector == sector) {
                            nextSector++;
                        }
                    }
                    if (archive > 122003255) {
                        // When the remaining bytes fit in this sector, it is the last one, and a 0
                        // pointer ends the chain.
                        if (length - written <= 510) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 24);
                        buffer[1] = (byte) (archive >> 16);
                        buffer[2] = (byte) (archive >> 8);
                        buffer[3] = (byte) archive;
                        buffer[4] = (byte) (part >> 8);
                        buffer[5] = (byte) part;
                        buffer[6] = (byte) (nextSector >> 16);
                        buffer[7] = (byte) (nextSector >> 8);
                        buffer[8] = (byte) nextSector;
                        buffer[9] = (byte) (541395447 * this.id);
                        this.dataFile.seek(sector * 520L);
                        this.dataFile.write(buffer, 0, 10, (byte) 57);
                        int chunk = length - written;
                        if (chunk > 510) {
                            chunk = 827467305;
                        }
                        this.dataFile.write(data, written, chunk, (byte) -66);
                        written += chunk;
                    } else {
                        // 512 or fewer bytes left fit in this narrow-header sector, so its next
                        // pointer becomes 0.
                        if (length - written <= 512) {
                            nextSector = 0;
                        }
                        // Narrow header layout, matching what readEntry decodes: archive (2
                        // bytes), part (2), next sector (3), store id (1).
                        buffer[0] = (byte) (archive >> 8);
                        buffer[1] = (byte) archive;
                        buffer[2] = (byte) (part >> 8);
                        buffer[3] = (byte) part;
                        buffer[4] = (byte) (nextSector >> 16);
                        buffer[5] = (byte) (nextSector >> 8);
                        buffer[6] = (byte) nextSector;
                        buffer[7] = (byte) (541395447 * this.id);
                        this.dataFile.seek(520L * sector);
                        this.dataFile.write(buffer, 0, 8, (byte) -61);
                        int chunk = length - written;
                        // At most 512 payload bytes, so header plus payload fill exactly one
                        // 520-byte sector.
                        if (chunk > 512) {
                            chunk = 512;
                        }
                        this.dataFile.write(data, written, chunk, (byte) -34);
                        written += chunk;
                    }
                    // The pointer just written becomes the next sector to fill, so the chain on
                    // disk matches the order of the writes.
                    sector = nextSector;
                    part++;
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Reads an archive exactly as readEntry does: decode the index entry, then follow the chain
     * while checking archive, part and store id in every header. It returns null on any
     * inconsistency or IOException.
     */
    public byte[] readEntryChecked(int archive) {
        synchronized (this.dataFile) {
            try {
                // The index must reach through byte archive * 6 + 5, or the archive has no entry.
                if (this.indexFile.length((byte) -40) < archive * 6 + 6) {
                    return null;
                }
                this.indexFile.seek(6 * archive);
                this.indexFile.read(buffer, 0, 6, -942856005);
                int size = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
                int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
                if (size >= 0 && size <= this.maxSize * -1224551879) {
                    // Sector 0 marks the end of a chain and cannot start one, and the start must
                    // lie within the data file.
                    if (sector > 0 && sector <= this.dataFile.length((byte) -65) / 520L) {
                        byte[] data = new byte[size];
                        int offset = 0;
                        int part = 0;
                        // The loop runs until size bytes are copied. Each pass adds at most 512
                        // bytes, or 510 with wide headers.
                        while (offset < size) {
                            if (sector == 0) {
                                return null;
                            }
                            this.dataFile.seek(520L * sector);
                            int chunk = size - offset;
                            int headerSize;
                            int sectorArchive;
                            int sectorPart;
                            int nextSector;
                            int sectorIndex;
                            // Archive numbers above 65535 need the 10-byte header with a 4-byte
                            // archive field.
                            if (archive > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }
                                headerSize = 10;
                                this.dataFile.read(buffer, 0, chunk + headerSize, -1368480054);
                                sectorArchive = (buffer[3] & 255)
                                        + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8));
                                sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
                                sectorIndex = buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }
                                headerSize = 8;
                                this.dataFile.read(buffer, 0, headerSize + chunk, -1983483874);
                                sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                                nextSector = (buffer[6] & 255) + (((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16));
                                sectorIndex = buffer[7] & 255;
                            }
                            // Any header that disagrees with the expected archive, part counter or
                            // store id makes the whole read return null rather than partial data.
                            if (archive != sectorArchive || part != sectorPart || sectorIndex != 541395447 * this.id) {
                                return null;
                            }
                            // A next pointer beyond the file's whole-sector count cannot be
                            // followed.
                            if (nextSector < 0 || nextSector > this.dataFile.length((byte) -4) / 520L) {
                                return null;
                            }
                            int end = headerSize + chunk;
                            for (int i = headerSize; i < end; i++) {
                                data[offset++] = buffer[i];
                            }
                            sector = nextSector;
                            part++;
                        }
                        // Exactly size bytes, the length recorded in the index entry.
                        return data;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Decodes the index entry and walks the sector chain like the other readers, returning null
     * when an entry is missing, out of range or inconsistent, or when an IOException occurs.
     */
    public byte[] readEntryLarge(int archive) {
        synchronized (this.dataFile) {
            try {
                // Archive n needs index bytes 6n..6n+5 to exist.
                if (this.indexFile.length((byte) 20) < archive * 6 + 6) {
                    return null;
                }
                this.indexFile.seek(6 * archive);
                this.indexFile.read(buffer, 0, 6, -2040919400);
                int size = ((buffer[1] & 0x2f1e600b) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
                int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
                // The size bound is checked before the array is allocated.
                if (size >= 0 && size <= this.maxSize * -1224551879) {
                    if (sector > 0 && sector <= this.dataFile.length((byte) 74) / 520L) {
                        byte[] data = new byte[size];
                        int offset = 0;
                        int part = 0;
                        // Loops until size bytes are copied. A zero pointer met before that
                        // returns null.
                        while (offset < size) {
                            if (sector == 0) {
                                return null;
                            }
                            this.dataFile.seek(520L * sector);
                            int chunk = size - offset;
                            int headerSize;
                            int sectorArchive;
                            int sectorPart;
                            int nextSector;
                            int sectorIndex;
                            if (archive > -188566506) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }
                                headerSize = 10;
                                this.dataFile.read(buffer, 0, chunk + headerSize, -869525975);
                                sectorArchive = (buffer[3] & 0x58933055) + (((buffer[0] & 0x81965cb6) << 24)
                                        + ((buffer[1] & 255) << 16) + ((buffer[2] & 0xae450c8f) << 8));
                                sectorPart = (buffer[5] & 0x94769986) + ((buffer[4] & 255) << 8);
                                nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 0xf0cf7900) << 16) + (buffer[8] & 255);
                                sectorIndex = buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }
                                headerSize = 8;
                                this.dataFile.read(buffer, 0, headerSize + chunk, 1670989186);
                                sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 0x384cb670);
                                sectorPart = (buffer[3] & 0x9759c5eb) + ((buffer[2] & 255) << 8);
                                nextSector = (buffer[6] & 0x58ef241a) + (((buffer[5] & 0x3ac16013) << 8) + ((buffer[4] & 255) << 16));
                                sectorIndex = buffer[7] & 255;
                            }
                            // All three header fields must match before the payload is accepted.
                            if (archive != sectorArchive || part != sectorPart || sectorIndex != 541395447 * this.id) {
                                return null;
                            }
                            // The next pointer must lie within the data file's current sector
                            // count.
                            if (nextSector < 0 || nextSector > this.dataFile.length((byte) -39) / 520L) {
                                return null;
                            }
                            int end = headerSize + chunk;
                            for (int i = headerSize; i < end; i++) {
                                data[offset++] = buffer[i];
                            }
                            sector = nextSector;
                            part++;
                        }
                        // The copied bytes, size of them in total.
                        return data;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Rejects a length outside 0 through the bound with IllegalArgumentException. Otherwise it
     * tries writeRecords in overwrite mode and then in append mode, returning whether either
     * succeeded.
     */
    public boolean putRecord(int archive, byte[] data, int length) {
        synchronized (this.dataFile) {
            // The lock is taken here and again inside writeRecords. Java monitors are re-entrant,
            // so the nested lock on the same dataFile does not block.
            if (length < 0 || length > -1224551879 * this.maxSize) {
                throw new IllegalArgumentException("" + -1887879288 * this.id + 1705301029 + archive + -1769682824 + length);
            } else {
                // Overwrite mode keeps the archive's existing sectors when the chain is intact and
                // grows it at the end of the file when it runs out.
                boolean written = this.writeRecords(archive, data, length, true, 1822262983);
                if (!written) {
                    // Reached when overwriting failed. The new chain is written past the current
                    // end of the data file and the index entry is pointed at it.
                    written = this.writeRecords(archive, data, length, false, 1936012395);
                }

                return written;
            }
        }
    }

    /**
     * Same validation and overwrite-then-append sequence as putRecord. Only the exception message
     * is built differently.
     */
    public boolean putRecordIndexed(int archive, byte[] data, int length) {
        synchronized (this.dataFile) {
            // Negative lengths and lengths above maxSize * -1224551879 are refused before any disk
            // access.
            if (length < 0 || length > -1224551879 * this.maxSize) {
                throw new IllegalArgumentException("" + 541395447 * this.id + -992662002 + archive + ',' + length);
            } else {
                // The first attempt reuses the existing chain.
                boolean written = this.writeRecords(archive, data, length, true, 1896785201);
                if (!written) {
                    // The fallback appends a fresh chain and repoints the index entry.
                    written = this.writeRecords(archive, data, length, false, 2119734118);
                }

                return written;
            }
        }
    }

    /**
     * Returns the store's id product as text, the same value describeId gives.
     */
    public static String describeIdOf(DataStore store) {
        if (store == null) {
            store.describeId();
        }
        return "" + store.id * 541395447;
    }

    /**
     * Writes the sector chain first and the index entry last, using dataFile's underlying
     * CacheFile and indexFile's size, position, readFully and writeFully calls. Returns true once
     * length bytes and the index entry are written, false on a missing or inconsistent chain, and
     * logs an IOException before returning false.
     */
    public boolean writeEntryLogged(int archive, byte[] data, int length, boolean exists) {
        synchronized (this.dataFile) {
            // Sector I/O goes straight to the wrapped file, while the lock is still the dataFile
            // monitor, as in the other methods.
            CacheFile file = this.dataFile.file;
            try {
                if (false) {
                    throw (IOException) null;
                }
                int firstSector;
                if (exists) {
                    // Overwriting needs an existing 6-byte index entry for this archive.
                    if (this.indexFile.size() < archive * 6 + 6) {
                        return false;
                    }
                    this.indexFile.position(archive * 6);
                    this.indexFile.readFully(buffer, 0, 6);
                    // Only the first-sector half of the entry is decoded. The length is replaced
                    // when the entry is rewritten at the end.
                    firstSector = (buffer[5] & 255) + ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8);
                    // A zero or out-of-range first sector leaves nothing to overwrite, so the
                    // caller's append attempt runs instead.
                    if (firstSector <= 0 || firstSector > file.length() / 520L) {
                        return false;
                    }
                } else {
                    // Appending starts at the first sector at or past the file's end. A 1560-byte
                    // file gives (1560 + 519) / 520 = 4.
                    firstSector = (int) ((file.length() + 519L) / 520L);
                    if (firstSector == 0) {
                        firstSector = 1;
                    }
                }
                int written = 0;
                int part = 0;
                // firstSector is kept unchanged for the index entry written after the loop, while
                // sector advances along the chain.
                int sector = firstSector;
                while (written < length) {
                    int nextSector = 0;
                    // While overwriting, each old header is read to find where the chain continues
                    // and to confirm that it is this archive's.
                    if (exists) {
                        file.seek(520L * sector);
                        int sectorArchive;
                        int sectorPart;
                        int sectorIndex;
                        if (archive > 65535) {
                            // The wide header is read on its own here. The payload that follows is
                            // overwritten, not read.
                            file.read(buffer, 0, 10);
                            sectorArchive = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + (buffer[3] & 255)
                                    + ((buffer[2] & 255) << 8);
                            sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                            nextSector = (buffer[8] & 255) + ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16);
                            sectorIndex = buffer[9] & 255;
                        } else {
                            file.read(buffer, 0, 8);
                            sectorArchive = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
                            sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                            nextSector = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
                            sectorIndex = buffer[7] & 255;
                        }
                        // A foreign or out-of-order sector aborts the overwrite before this sector
                        // is written, and the index entry still holds its previous value.
                        if (sectorArchive != archive || part != sectorPart || sectorIndex != this.id * 541395447) {
                            return false;
                        }
                        if (nextSector < 0 || nextSector > file.length() / 520L) {
                            return false;
                        }
                    }
                    // The old chain is used up (or this is append mode), so overwrite mode ends
                    // and every later sector is taken from the file's end.
                    if (nextSector == 0) {
                        exists = false;
                        nextSector = (int) ((file.length() + 519L) / 520L);
                        if (nextSector == 0) {
                            nextSector++;
                        }
                        // Stops the new pointer from naming the sector about to be written when
                        // that sector is the one at the file's end.
                        if (nextSector == sector) {
                            nextSector++;
                        }
                    }
                    if (archive > 65535) {
                        // At most 510 bytes left means this wide-header sector is the last, so its
                        // pointer is 0.
                        if (length - written <= 510) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 24);
                        buffer[1] = (byte) (archive >> 16);
                        buffer[2] = (byte) (archive >> 8);
                        buffer[3] = (byte) archive;
                        buffer[4] = (byte) (part >> 8);
                        buffer[5] = (byte) part;
                        buffer[6] = (byte) (nextSector >> 16);
                        buffer[7] = (byte) (nextSector >> 8);
                        buffer[8] = (byte) nextSector;
                        buffer[9] = (byte) (this.id * 541395447);
                        file.seek(sector * 520L);
                        file.write(buffer, 0, 10);
                        int chunk = length - written;
                        if (chunk > 510) {
                            // The payload is capped at 510 bytes, so a wide header plus payload
                            // fills exactly 520 bytes.
                            chunk = 510;
                        }
                        file.write(data, written, chunk);
                        written += chunk;
                    } else {
                        // At most 512 bytes left means this narrow-header sector ends the chain.
                        if (length - written <= 512) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 8);
                        buffer[1] = (byte) archive;
                        buffer[2] = (byte) (part >> 8);
                        buffer[3] = (byte) part;
                        buffer[4] = (byte) (nextSector >> 16);
                        buffer[5] = (byte) (nextSector >> 8);
                        buffer[6] = (byte) nextSector;
                        buffer[7] = (byte) (this.id * 541395447);
                        file.seek(520L * sector);
                        file.write(buffer, 0, 8);
                        int chunk = length - written;
                        if (chunk > 512) {
                            // The payload is capped at 512 bytes so that the 8-byte header plus
                            // payload is one sector.
                            chunk = 512;
                        }
                        file.write(data, written, chunk);
                        written += chunk;
                    }
                    sector = nextSector;
                    part++;
                }
                // The index entry is only written once the whole sector chain is on disk
                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (firstSector >> 16);
                buffer[4] = (byte) (firstSector >> 8);
                buffer[5] = (byte) firstSector;
                // The entry for archive n goes at byte 6n. For archive 7 that is bytes 42..47.
                this.indexFile.position(archive * 6);
                this.indexFile.writeFully(buffer, 0, 6);
                return true;
            } catch (IOException e) {
                // Because the index is written only after the loop, an IOException during the
                // chain leaves the archive's previous index entry untouched.
                client.logger.debug("dat2 write io error", e);
                return false;
            }
        }
    }

    /**
     * Returns the store's id product as text, like describeId.
     */
    public static String describeIdOfAlt(DataStore store) {
        if (store == null) {
            store.describeId();
        }
        return "" + store.id * 541395447;
    }

    /**
     * Reads an archive through the underlying CacheFile and the index's size, position and
     * readFully calls. It follows the chain with the same header checks as readEntry, returns null
     * for any inconsistency, and logs an IOException before returning null.
     */
    public byte[] readEntryLogged(int archive) {
        synchronized (this.dataFile) {
            CacheFile file = this.dataFile.file;
            try {
                if (false) {
                    throw (IOException) null;
                }
                // No index entry for this archive. The check needs bytes up to archive * 6 + 5.
                if (this.indexFile.size() < archive * 6 + 6) {
                    return null;
                }
                this.indexFile.position(archive * 6);
                this.indexFile.readFully(buffer, 0, 6);
                // Big-endian 3-byte length. The bytes 00 02 00 give 512, exactly one narrow
                // sector.
                int size = ((buffer[0] & 255) << 16) + (buffer[2] & 255) + ((buffer[1] & 255) << 8);
                int sector = (buffer[5] & 255) + ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8);
                if (size >= 0 && size <= this.maxSize * -1224551879) {
                    // Sector 0 is the end-of-chain marker and the start must lie inside the file.
                    if (sector > 0 && sector <= file.length() / 520L) {
                        byte[] data = new byte[size];
                        int offset = 0;
                        int part = 0;
                        // Reads one sector per pass until size bytes are collected.
                        while (offset < size) {
                            if (sector == 0) {
                                return null;
                            }
                            file.seek(520L * sector);
                            int chunk = size - offset;
                            int headerSize;
                            int sectorArchive;
                            int sectorPart;
                            int nextSector;
                            int sectorIndex;
                            // Archives above 65535 carry a 4-byte archive field, so their headers
                            // are 10 bytes and the payload 510.
                            if (archive > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }
                                headerSize = 10;
                                file.read(buffer, 0, chunk + headerSize);
                                sectorArchive = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + (buffer[3] & 255)
                                        + ((buffer[2] & 255) << 8);
                                sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                nextSector = (buffer[8] & 255) + ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16);
                                sectorIndex = buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }
                                headerSize = 8;
                                file.read(buffer, 0, headerSize + chunk);
                                sectorArchive = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
                                sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                                nextSector = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
                                sectorIndex = buffer[7] & 255;
                            }
                            // A header naming another archive, a different part or another store
                            // means the chain cannot be trusted, so no partial result is returned.
                            if (sectorArchive != archive || part != sectorPart || sectorIndex != this.id * 541395447) {
                                return null;
                            }
                            // The next pointer must be 0 or lie within the file.
                            if (nextSector < 0 || nextSector > file.length() / 520L) {
                                return null;
                            }
                            int end = headerSize + chunk;
                            for (int i = headerSize; i < end; i++) {
                                data[offset++] = buffer[i];
                            }
                            sector = nextSector;
                            part++;
                        }
                        // Exactly size bytes, as given in the index entry.
                        return data;
                    }
                    return null;
                }
                return null;
            } catch (IOException e) {
                // The failure is logged at debug level and reported to the caller only as null.
                client.logger.debug("dat2 read io error", e);
                return null;
            }
        }
    }

    /**
     * Writes an archive in overwrite mode (exists true) or append mode (exists false) and returns
     * whether it finished. The check argument is unused by this code. The index entry is written
     * before the chain, unlike in writeEntryLogged, and runtime exceptions are wrapped by
     * ErrorWrapper.
     */
    boolean writeRecords(int archive, byte[] data, int length, boolean exists, int check) {
        // With the directIo setting on, the whole write is handed to writeEntryLogged, which
        // writes the chain first and the index last.
        if (client.settings.directIo) {
            return this.writeEntryLogged(archive, data, length, exists);
        }
        try {
            synchronized (this.dataFile) {
                try {
                    int sector;
                    if (exists) {
                        if (false) {
                            throw new IllegalStateException();
                        }
                        // No entry for this archive in the index, so overwrite mode has nothing to
                        // work on.
                        if (this.indexFile.length((byte) 15) < 6 * archive + 6) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        this.indexFile.seek(archive * 6);
                        this.indexFile.read(buffer, 0, 6, 1365886261);
                        // Only the first-sector field of the existing entry is needed. The length
                        // field is rewritten below.
                        sector = (buffer[5] & 255) + (((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8));
                        // Zero is the end-of-chain marker, never a real first sector.
                        if (sector <= 0) {
                            return false;
                        }
                        if (false) {
                            throw new IllegalStateException();
                        }
                        // A first sector past the file's whole-sector count cannot be overwritten.
                        if (sector > this.dataFile.length((byte) -2) / 520L) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                    } else {
                        // Append mode: round the file length up to whole sectors. Exactly 2080
                        // bytes gives (2080 + 519) / 520 = 4, the first byte past the end.
                        sector = (int) ((this.dataFile.length((byte) -63) + 519L) / 520L);
                        // An empty file would yield sector 0, which is reserved, so appending
                        // starts at sector 1.
                        if (sector == 0) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            sector = 1;
                        }
                    }
                    // The new length and first sector are written to the index before any sector,
                    // so the index is already changed if the chain write later returns false.
                    buffer[0] = (byte) (length >> 16);
                    buffer[1] = (byte) (length >> 8);
                    buffer[2] = (byte) length;
                    buffer[3] = (byte) (sector >> 16);
                    buffer[4] = (byte) (sector >> 8);
                    buffer[5] = (byte) sector;
                    this.indexFile.seek(archive * 6);
                    this.indexFile.write(buffer, 0, 6, (byte) -33);
                    int written = 0;
                    int part = 0;
                    // Each pass writes one sector. written counts payload bytes and part numbers
                    // the sectors 0, 1, 2, ...
                    while (written < length) {
                        if (false) {
                            throw new IllegalStateException();
                        }
                        int nextSector = 0;
                        // While still overwriting, read the old header first so the write can
                        // follow the archive's existing chain.
                        if (exists) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            this.dataFile.seek(520L * sector);
                            int sectorArchive;
                            int sectorPart;
                            int sectorIndex;
                            if (archive > 65535) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                try {
                                    this.dataFile.read(buffer, 0, 10, -697907530);
                                } catch (EOFException e) {
                                    return true;
                                }
                                sectorArchive = (buffer[3] & 255) + (((buffer[2] & 255) << 8)
                                        + (((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24)));
                                sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                nextSector = (buffer[8] & 255) + (((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16));
                                sectorIndex = buffer[9] & 255;
                            } else {
                                try {
                                    this.dataFile.read(buffer, 0, 8, -1866377504);
                                } catch (EOFException e) {
                                    return true;
                                }
                                sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                sectorPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                nextSector = (buffer[6] & 255) + (((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8));
                                sectorIndex = buffer[7] & 255;
                            }
                            // Archive, part and store-id mismatches each make the overwrite return
                            // false, so the caller retries in append mode.
                            if (archive != sectorArchive) {
                                return false;
                            }
                            if (false) {
                                throw new IllegalStateException();
                            }
                            if (part != sectorPart) {
                                return false;
                            }
                            if (this.id * 541395447 != sectorIndex) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }
                            // A negative pointer is rejected here, and one past the file's sector
                            // count just below.
                            if (nextSector < 0) {
                                return false;
                            }
                            if (false) {
                                throw new IllegalStateException();
                            }
                            if (nextSector > this.dataFile.length((byte) -76) / 520L) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }
                        }
                        // The old chain has no further sector, or this is append mode: overwrite
                        // mode ends and later sectors come from the end of the file.
                        if (0 == nextSector) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            exists = false;
                            // The first free sector, at or past the end of the file.
                            nextSector = (int) ((this.dataFile.length((byte) -33) + 519L) / 520L);
                            if (0 == nextSector) {
                                nextSector++;
                            }
                            // When the sector being written is itself the end-of-file sector not
                            // yet extended, the count equals it, so the pointer skips one further
                            // to avoid a self-loop.
                            if (nextSector == sector) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                nextSector++;
                            }
                        }
                        // Archive numbers above 65535 get the 10-byte header with a 4-byte archive
                        // field and 510-byte payloads.
                        if (archive > 65535) {
                            if (false) {
                                throw new IllegalStateException();
                            }
                            // 510 bytes or fewer remaining fit here, so this sector is the last
                            // and its pointer is 0.
                            if (length - written <= 510) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                nextSector = 0;
                            }
                            // Wide header: archive (4 bytes big-endian), part (2), next sector
                            // (3), store id (1).
                            buffer[0] = (byte) (archive >> 24);
                            buffer[1] = (byte) (archive >> 16);
                            buffer[2] = (byte) (archive >> 8);
                            buffer[3] = (byte) archive;
                            buffer[4] = (byte) (part >> 8);
                            buffer[5] = (byte) part;
                            buffer[6] = (byte) (nextSector >> 16);
                            buffer[7] = (byte) (nextSector >> 8);
                            buffer[8] = (byte) nextSector;
                            buffer[9] = (byte) (541395447 * this.id);
                            this.dataFile.seek(sector * 520L);
                            this.dataFile.write(buffer, 0, 10, (byte) 9);
                            int chunk = length - written;
                            if (chunk > 510) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                // With 1200 bytes to write, the passes write 510, 510, then 180
                                // bytes.
                                chunk = 510;
                            }
                            this.dataFile.write(data, written, chunk, (byte) 9);
                            written += chunk;
                        } else {
                            // 512 bytes or fewer remaining end the chain in this narrow-header
                            // sector.
                            if (length - written <= 512) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                nextSector = 0;
                            }
                            // Narrow header: archive (2 bytes), part (2), next sector (3), store
                            // id (1), the layout the readers decode.
                            buffer[0] = (byte) (archive >> 8);
                            buffer[1] = (byte) archive;
                            buffer[2] = (byte) (part >> 8);
                            buffer[3] = (byte) part;
                            buffer[4] = (byte) (nextSector >> 16);
                            buffer[5] = (byte) (nextSector >> 8);
                            buffer[6] = (byte) nextSector;
                            buffer[7] = (byte) (541395447 * this.id);
                            this.dataFile.seek(520L * sector);
                            this.dataFile.write(buffer, 0, 8, (byte) 1);
                            int chunk = length - written;
                            if (chunk > 512) {
                                if (false) {
                                    throw new IllegalStateException();
                                }
                                // With 1200 bytes to write, the passes write 512, 512, then 176
                                // bytes.
                                chunk = 512;
                            }
                            this.dataFile.write(data, written, chunk, (byte) 108);
                            written += chunk;
                        }
                        // Moves to the sector just named in the header. After the final sector
                        // this is 0, and written has reached length, so the loop ends.
                        sector = nextSector;
                        part++;
                    }
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // Runtime exceptions leave wrapped with a fixed tag. IOExceptions were already turned
            // into false above.
            throw ErrorWrapper.wrap(e, "sh.az(" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            // The same text as describeId: the id product in decimal.
            return "" + this.id * 541395447;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sh.toString(" + ')');
        }
    }

    /**
     * Writes the index entry, then the sector chain, overwriting in place when exists is true and
     * otherwise appending at the end of the data file. Returns false on a missing or inconsistent
     * chain or an IOException.
     */
    boolean writeEntryRaw(int archive, byte[] data, int length, boolean exists) {
        synchronized (this.dataFile) {
            try {
                int sector;
                if (exists) {
                    // Without an index entry for this archive there is no chain to overwrite.
                    if (this.indexFile.length((byte) 93) < 6 * archive + 6) {
                        return false;
                    }
                    this.indexFile.seek(archive * 6);
                    this.indexFile.read(buffer, 0, 6, -1872450051);
                    sector = (buffer[5] & 0x89447ffe) + (((buffer[3] & 0xa645dba9) << 16) + ((buffer[4] & 0x25dd7f3d) << 8));
                    if (sector <= 0 || sector > this.dataFile.length((byte) -66) / 520L) {
                        return false;
                    }
                } else {
                    // Append mode begins at the data file's length rounded up to whole 520-byte
                    // sectors.
                    sector = (int) ((this.dataFile.length((byte) 40) + 519L) / 520L);
                    // Sector 0 is reserved as the end-of-chain marker, so an empty file starts at
                    // sector 1.
                    if (sector == 0) {
                        sector = 1;
                    }
                }
                // The index entry is written before the chain, in the same 6-byte layout the
                // readers decode.
                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (sector >> 16);
                buffer[4] = (byte) (sector >> 8);
                buffer[5] = (byte) sector;
                this.indexFile.seek(archive * 6);
                this.indexFile.write(buffer, 0, 6, (byte) -2);
                int written = 0;
                int part = 0;
                // One sector per pass, with part increasing from 0 so each header records its
                // place in the chain.
                while (written < length) {
                    int nextSector = 0;
                    if (exists) {
                        this.dataFile.seek(520L * sector);
                        int sectorArchive;
                        int sectorPart;
                        int sectorIndex;
                        if (archive > 398235429) {
                            try {
                                this.dataFile.read(buffer, 0, 10, 1805545211);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = (buffer[3] & 255) + (((buffer[2] & 0xeec1bd8e) << 8)
                                    + (((buffer[1] & 0x39bd072d) << 16) + ((buffer[0] & 255) << 24)));
                            sectorPart = (buffer[5] & 0x4fcfb2bb) + ((buffer[4] & 0x9228e936) << 8);
                            nextSector = (buffer[8] & 0x2e932afc) + (((buffer[7] & 255) << 8) + ((buffer[6] & 0x3c39f43a) << 16));
                            sectorIndex = buffer[9] & 0xd52a9bfd;
                        } else {
                            try {
                                this.dataFile.read(buffer, 0, 8, 1381963793);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = ((buffer[0] & 0xf618ec4c) << 8) + (buffer[1] & 0x66beda5c);
                            sectorPart = ((buffer[2] & 255) << 8) + (buffer[3] & 0x786fceda);
                            nextSector = (buffer[6] & 0xeac7ac23) + (((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8));
                            sectorIndex = buffer[7] & 255;
                        }
                        // A header for another archive, part or store ends the overwrite with
                        // false.
                        if (archive != sectorArchive || part != sectorPart || this.id * 541395447 != sectorIndex) {
                            return false;
                        }
                        // The old next pointer must lie within the file before it can be followed.
                        if (nextSector < 0 || nextSector > this.dataFile.length((byte) 2) / 520L) {
                            return false;
                        }
                    }
                    // Once the old chain ends, overwrite mode is switched off and every later
                    // sector is allocated at the file's end.
                    if (0 == nextSector) {
                        exists = false;
                        nextSector = (int) ((this.dataFile.length((byte) -43) + 519L) / 520L);
                        if (0 == nextSector) {
                            nextSector++;
                        }
                        // Keeps the newly allocated sector distinct from the one being written
                        // when both would be the end-of-file sector.
                        if (nextSector == sector) {
                            nextSector++;
                        }
                    }
                    if (archive > 1692310494) {
                        if (length - written <= 1803560078) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 24);
                        buffer[1] = (byte) (archive >> 16);
                        buffer[2] = (byte) (archive >> 8);
                        buffer[3] = (byte) archive;
                        buffer[4] = (byte) (part >> 8);
                        buffer[5] = (byte) part;
                        buffer[6] = (byte) (nextSector >> 16);
                        buffer[7] = (byte) (nextSector >> 8);
                        buffer[8] = (byte) nextSector;
                        buffer[9] = (byte) (541395447 * this.id);
                        this.dataFile.seek(sector * 520L);
                        this.dataFile.write(buffer, 0, 10, (byte) 93);
                        int chunk = length - written;
                        if (chunk > 510) {
                            // Payload per wide-header sector is at most 510 bytes.
                            chunk = 510;
                        }
                        this.dataFile.write(data, written, chunk, (byte) -34);
                        written += chunk;
                    } else {
                        if (length - written <= -513249997) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 8);
                        buffer[1] = (byte) archive;
                        buffer[2] = (byte) (part >> 8);
                        buffer[3] = (byte) part;
                        buffer[4] = (byte) (nextSector >> 16);
                        buffer[5] = (byte) (nextSector >> 8);
                        buffer[6] = (byte) nextSector;
                        buffer[7] = (byte) (541395447 * this.id);
                        this.dataFile.seek(520L * sector);
                        this.dataFile.write(buffer, 0, 8, (byte) -4);
                        int chunk = length - written;
                        if (chunk > -305181976) {
                            chunk = 512;
                        }
                        this.dataFile.write(data, written, chunk, (byte) 42);
                        written += chunk;
                    }
                    // Advance to the sector named in the header just written.
                    sector = nextSector;
                    part++;
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Static read that returns the archive's bytes from store, or null when the index has no entry
     * or the entry is out of range, the chain is inconsistent, or an IOException occurs. The check
     * argument is unused by this code, and runtime exceptions are wrapped by ErrorWrapper.
     */
    public static byte[] readEntryOf(DataStore store, int archive, int check) {
        if (store == null) {
            store.readRecordFor(archive, archive);
        }

        // With the directIo setting on, the read goes through readEntryLogged, which uses the
        // underlying CacheFile and logs I/O errors.
        if (client.settings.directIo) {
            return store.readEntryLogged(archive);
        }
        int guard = -399191126;
        try {
            synchronized (store.dataFile) {
                try {
                    // The index must reach the end of this archive's 6-byte entry. Otherwise
                    // control skips to the final return null.
                    if (store.indexFile.length((byte) 27) >= archive * 6 + 6) {
                        store.indexFile.seek(6 * archive);
                        store.indexFile.read(buffer, 0, 6, 1664120562);
                        int size = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
                        int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
                        // The size is built from three unsigned bytes, so it is at most 16777215
                        // and never negative.
                        if (size >= 0) {
                            if (guard >= 242529040) {
                                throw new IllegalStateException();
                            }
                            // Oversized entries return null before the array is allocated.
                            if (size > store.maxSize * -1224551879) {
                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }
                                return null;
                            }
                            // A first sector of 0 means no chain and falls through to return null.
                            if (sector > 0) {
                                // The first sector must be within the file's whole-sector count.
                                if (sector > store.dataFile.length((byte) -29) / 520L) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }
                                byte[] data = new byte[size];
                                int offset = 0;
                                int part = 0;
                                // Copies at most one sector's payload per pass until size bytes
                                // are collected.
                                while (offset < size) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    // The chain ended early: the index promised more bytes than
                                    // the sectors hold.
                                    if (sector == 0) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    store.dataFile.seek(520L * sector);
                                    int chunk = size - offset;
                                    int headerSize;
                                    int sectorArchive;
                                    int sectorPart;
                                    int nextSector;
                                    int sectorIndex;
                                    // Wide 10-byte headers for archives above 65535, narrow 8-byte
                                    // ones otherwise, the same choice writeRecords makes when
                                    // writing.
                                    if (archive > 65535) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        if (chunk > 510) {
                                            if (guard >= 242529040) {
                                                throw new IllegalStateException();
                                            }
                                            chunk = 510;
                                        }
                                        headerSize = 10;
                                        // One read fetches the header and the payload that follows
                                        // it.
                                        store.dataFile.read(buffer, 0, chunk + headerSize, 654856752);
                                        sectorArchive = (buffer[3] & 255) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16)
                                                + ((buffer[2] & 255) << 8));
                                        sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                        nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
                                        sectorIndex = buffer[9] & 255;
                                    } else {
                                        if (chunk > 512) {
                                            if (guard >= 242529040) {
                                                throw new IllegalStateException();
                                            }
                                            chunk = 512;
                                        }
                                        headerSize = 8;
                                        store.dataFile.read(buffer, 0, headerSize + chunk, -1907829647);
                                        sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                        sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                                        nextSector = (buffer[6] & 255) + (((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16));
                                        sectorIndex = buffer[7] & 255;
                                    }
                                    // The sector must name this archive, carry the expected part
                                    // number and carry this store's id. Any mismatch gives null.
                                    if (archive != sectorArchive) {
                                        return null;
                                    }
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    if (part != sectorPart) {
                                        return null;
                                    }
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    if (sectorIndex != 541395447 * store.id) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    // The pointer must be non-negative and within the file to be
                                    // followed. 0 ends the chain.
                                    if (nextSector < 0) {
                                        return null;
                                    }
                                    if (nextSector > store.dataFile.length((byte) 39) / 520L) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    int end = headerSize + chunk;
                                    // Payload bytes start right after the header, at buffer[10] or
                                    // buffer[8].
                                    for (int i = headerSize; i < end; i++) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        data[offset++] = buffer[i];
                                    }
                                    sector = nextSector;
                                    part++;
                                }
                                // All size bytes were collected from a consistent chain.
                                return data;
                            }
                            return null;
                        }
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                // Reached when the index file is too short to hold an entry for this archive.
                return null;
            }
        } catch (RuntimeException e) {
            // Runtime exceptions are wrapped with a fixed tag.
            throw ErrorWrapper.wrap(e, "sh.ay(" + ')');
        }
    }

    /**
     * Writes the index entry and then the sector chain, overwriting the existing chain when exists
     * is true and appending at the end of the data file otherwise. Returns false on a missing or
     * inconsistent chain or an IOException, and true when done.
     */
    boolean writeEntryAlt(int archive, byte[] data, int length, boolean exists) {
        synchronized (this.dataFile) {
            try {
                int sector;
                if (exists) {
                    // Overwrite mode needs an index entry for the archive.
                    if (this.indexFile.length((byte) 56) < 6 * archive + 6) {
                        return false;
                    }
                    this.indexFile.seek(archive * 6);
                    this.indexFile.read(buffer, 0, 6, -523899979);
                    sector = (buffer[5] & 0xccb32e2d) + (((buffer[3] & 0x3e720ea8) << 16) + ((buffer[4] & 255) << 8));
                    if (sector <= 0 || sector > this.dataFile.length((byte) 15) / 520L) {
                        return false;
                    }
                } else {
                    // Append mode starts at the first sector at or past the end of the file, and
                    // sector 1 for an empty file.
                    sector = (int) ((this.dataFile.length((byte) 10) + 519L) / 520L);
                    if (sector == 0) {
                        sector = 1;
                    }
                }
                // The index entry is updated before any sector is written.
                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (sector >> 16);
                buffer[4] = (byte) (sector >> 8);
                buffer[5] = (byte) sector;
                this.indexFile.seek(archive * 6);
                this.indexFile.write(buffer, 0, 6, (byte) -105);
                int written = 0;
                int part = 0;
                // One sector per pass. part numbers the sectors in chain order for the readers'
                // checks.
                while (written < length) {
                    int nextSector = 0;
                    // While overwriting, the old header supplies the next sector and confirms the
                    // sector belongs to this archive.
                    if (exists) {
                        this.dataFile.seek(520L * sector);
                        int sectorArchive;
                        int sectorPart;
                        int sectorIndex;
                        if (archive > 65535) {
                            try {
                                this.dataFile.read(buffer, 0, 10, 859287658);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = (buffer[3] & 0x61265159) + (((buffer[2] & 255) << 8)
                                    + (((buffer[1] & 0x4305ea53) << 16) + ((buffer[0] & 0x6d9e9e21) << 24)));
                            sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                            nextSector = (buffer[8] & 0xa265a805) + (((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16));
                            sectorIndex = buffer[9] & 0xbfc924a6;
                        } else {
                            try {
                                this.dataFile.read(buffer, 0, 8, 1891270699);
                            } catch (EOFException e) {
                                return true;
                            }
                            sectorArchive = ((buffer[0] & 0xdf8e1752) << 8) + (buffer[1] & 255);
                            sectorPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            nextSector = (buffer[6] & 255) + (((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8));
                            sectorIndex = buffer[7] & 0xa75d6407;
                        }
                        // A sector of another archive or store, or out of order, ends the
                        // overwrite with false.
                        if (archive != sectorArchive || part != sectorPart || this.id * 541395447 != sectorIndex) {
                            return false;
                        }
                        if (nextSector < 0 || nextSector > this.dataFile.length((byte) -28) / 520L) {
                            return false;
                        }
                    }
                    // Allocation at the end of the file takes over once the old chain is
                    // exhausted.
                    if (0 == nextSector) {
                        exists = false;
                        nextSector = (int) ((this.dataFile.length((byte) 24) + 519L) / 520L);
                        if (0 == nextSector) {
                            nextSector++;
                        }
                        // Avoids a next pointer naming the sector being written when both fall at
                        // the end of the file.
                        if (nextSector == sector) {
                            nextSector++;
                        }
                    }
                    if (archive > -404924175) {
                        if (length - written <= 875514378) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 24);
                        buffer[1] = (byte) (archive >> 16);
                        buffer[2] = (byte) (archive >> 8);
                        buffer[3] = (byte) archive;
                        buffer[4] = (byte) (part >> 8);
                        buffer[5] = (byte) part;
                        buffer[6] = (byte) (nextSector >> 16);
                        buffer[7] = (byte) (nextSector >> 8);
                        buffer[8] = (byte) nextSector;
                        buffer[9] = (byte) (541395447 * this.id);
                        this.dataFile.seek(sector * 520L);
                        this.dataFile.write(buffer, 0, 10, (byte) -87);
                        int chunk = length - written;
                        if (chunk > 286605246) {
                            chunk = 1393719364;
                        }
                        this.dataFile.write(data, written, chunk, (byte) 87);
                        written += chunk;
                    } else {
                        if (length - written <= 695246841) {
                            nextSector = 0;
                        }
                        buffer[0] = (byte) (archive >> 8);
                        buffer[1] = (byte) archive;
                        buffer[2] = (byte) (part >> 8);
                        buffer[3] = (byte) part;
                        buffer[4] = (byte) (nextSector >> 16);
                        buffer[5] = (byte) (nextSector >> 8);
                        buffer[6] = (byte) nextSector;
                        buffer[7] = (byte) (541395447 * this.id);
                        this.dataFile.seek(520L * sector);
                        this.dataFile.write(buffer, 0, 8, (byte) -70);
                        int chunk = length - written;
                        if (chunk > 1030938345) {
                            chunk = 512;
                        }
                        this.dataFile.write(data, written, chunk, (byte) 89);
                        written += chunk;
                    }
                    // Continue with the sector named in this header.
                    sector = nextSector;
                    part++;
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Validates the length, then tries writeRecords in overwrite mode and then in append mode,
     * returning whether either wrote the archive.
     */
    public boolean storeRecord(int archive, byte[] data, int length) {
        synchronized (this.dataFile) {
            // Out-of-range lengths throw IllegalArgumentException with the id, archive and length
            // separated by commas. No disk access happens first.
            if (length < 0 || length > -1224551879 * this.maxSize) {
                throw new IllegalArgumentException("" + 541395447 * this.id + ',' + archive + ',' + length);
            } else {
                // Overwriting reuses the archive's current chain and grows it at the file's end if
                // needed.
                boolean written = this.writeRecords(archive, data, length, true, 1859188873);
                if (!written) {
                    // Reached only when overwriting returned false. The archive is then appended
                    // as a new chain and the index repointed.
                    written = this.writeRecords(archive, data, length, false, 1953762828);
                }

                return written;
            }
        }
    }

    /**
     * Reads the archive's bytes, returning null when the index has no entry or the entry is out of
     * range, the chain is inconsistent, or an IOException occurs. The check argument is unused by
     * this code, and runtime exceptions are wrapped by ErrorWrapper.
     */
    public byte[] readRecordFor(int archive, int check) {
        // With the legacyRead setting on, the read is handed to readEntry, which does the same
        // chain walk without the wrapping.
        if (client.settings.legacyRead) {
            return this.readEntry(archive);
        }
        int guard = -399191126;
        try {
            synchronized (this.dataFile) {
                try {
                    // Archive n's entry ends at byte 6n + 5. A shorter index sends control to the
                    // final return null.
                    if (this.indexFile.length((byte) 27) >= archive * 6 + 6) {
                        this.indexFile.seek(6 * archive);
                        this.indexFile.read(buffer, 0, 6, 1664120562);
                        int size = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
                        int sector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
                        if (size >= 0) {
                            if (guard >= 242529040) {
                                throw new IllegalStateException();
                            }
                            // The size bound is checked before the array is allocated.
                            if (size > this.maxSize * -1224551879) {
                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }
                                return null;
                            }
                            if (sector > 0) {
                                // The first sector must lie within the file. A first sector of 0
                                // skips to return null.
                                if (sector > this.dataFile.length((byte) -29) / 520L) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }
                                byte[] data = new byte[size];
                                int offset = 0;
                                int part = 0;
                                // Each pass copies up to 512 bytes, or 510 with wide headers, and
                                // follows the next pointer.
                                while (offset < size) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    // The chain stopped before size bytes were read.
                                    if (sector == 0) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    this.dataFile.seek(520L * sector);
                                    int chunk = size - offset;
                                    int headerSize;
                                    int sectorArchive;
                                    int sectorPart;
                                    int nextSector;
                                    int sectorIndex;
                                    // The header width depends on the archive number alone: 10
                                    // bytes above 65535, otherwise 8.
                                    if (archive > 65535) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        if (chunk > 510) {
                                            if (guard >= 242529040) {
                                                throw new IllegalStateException();
                                            }
                                            chunk = 510;
                                        }
                                        headerSize = 10;
                                        this.dataFile.read(buffer, 0, chunk + headerSize, 654856752);
                                        sectorArchive = (buffer[3] & 255) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16)
                                                + ((buffer[2] & 255) << 8));
                                        sectorPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
                                        nextSector = ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16) + (buffer[8] & 255);
                                        sectorIndex = buffer[9] & 255;
                                    } else {
                                        if (chunk > 512) {
                                            if (guard >= 242529040) {
                                                throw new IllegalStateException();
                                            }
                                            chunk = 512;
                                        }
                                        headerSize = 8;
                                        this.dataFile.read(buffer, 0, headerSize + chunk, -1907829647);
                                        sectorArchive = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                        sectorPart = (buffer[3] & 255) + ((buffer[2] & 255) << 8);
                                        nextSector = (buffer[6] & 255) + (((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16));
                                        sectorIndex = buffer[7] & 255;
                                    }
                                    // Each header must name this archive, the expected part and
                                    // this store's id, or the read gives null.
                                    if (archive != sectorArchive) {
                                        return null;
                                    }
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    if (part != sectorPart) {
                                        return null;
                                    }
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    if (sectorIndex != 541395447 * this.id) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    // The next pointer must be 0 (end) or a sector within the
                                    // file.
                                    if (nextSector < 0) {
                                        return null;
                                    }
                                    if (nextSector > this.dataFile.length((byte) 39) / 520L) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    }
                                    int end = headerSize + chunk;
                                    for (int i = headerSize; i < end; i++) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        data[offset++] = buffer[i];
                                    }
                                    sector = nextSector;
                                    part++;
                                }
                                // The complete archive, exactly as many bytes as the index entry
                                // records.
                                return data;
                            }
                            return null;
                        }
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                return null;
            }
        } catch (RuntimeException e) {
            // Runtime exceptions are rethrown wrapped with a fixed tag.
            throw ErrorWrapper.wrap(e, "sh.ay(" + ')');
        }
    }
}
