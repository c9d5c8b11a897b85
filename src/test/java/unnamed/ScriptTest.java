package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// J32: a script decoded the way the script loader decodes it runs through Quaternion.runScript;
// an opcode no handler knows ends it, and the error goes to the host.
class ScriptTest
{
	@BeforeAll
	static void host()
	{
		NodesTests.listen();
	}

	/** A script in the loader's layout: name, (opcode, operand) pairs, then the footer. */
	static byte[] script(int... ops) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("test");
		out.writeByte(0);
		for (int i = 0; i < ops.length; i += 2)
		{
			out.writeShort(ops[i]);
			if (ops[i] == 21 || ops[i] == 38 || ops[i] == 39 || ops[i] >= 100)
			{
				out.writeByte(ops[i + 1]);
			}
			else
			{
				out.writeInt(ops[i + 1]);
			}
		}
		out.writeInt(ops.length / 2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	static void run(byte[] data)
	{
		PacketFactory event = new PacketFactory();
		event.args = new Object[] {0};
		Quaternion.runScript(event, Comparator2.parseDefinition(data, (byte) 54), 200000, 0, 0);
	}

	@Test
	void aScriptSetsAVarp() throws IOException
	{
		VarBits.varBitStore[7] = 0;
		run(script(0, 42, 2, 7, 21, 0));
		assertEquals(42, VarBits.varBitStore[7]);
	}

	@Test
	void anUnknownOpcodeEndsTheScript() throws IOException
	{
		VarBits.varBitStore[8] = 0;
		NodesTests.errors.clear();
		run(script(0, 5, 99, 0, 2, 8));
		assertEquals(0, VarBits.varBitStore[8], "nothing after the unknown opcode runs");
		assertEquals(1, NodesTests.errors.size(), "the failure is reported once");
	}

	@Test
	void aServedScriptRunsWhenAPacketAsksForIt(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/12/1: script 1 sets varp 21 to 42; RUNCLIENTSCRIPT queues it and the
		// next cycle's runScripts loads it from the script archive and runs it.
		new CacheLoadingTest().openAndLoad(dir);
		client.processGameInput();
		VarBits.varBitStore[21] = 0;
		BitBuffer packet = new BitBuffer(4);
		packet.data[3] = 1;
		client.handlePacket(null, packet, 81, 4);
		client.runScripts();
		assertEquals(42, VarBits.varBitStore[21]);
	}
}
