// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: a plain growable byte buffer (no netty)
// with the game's encodings (big-endian numbers, VarInt/VarLong, UTF-8 strings with a VarInt length, packed BlockPos).
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    /** The bytes and indices; shared by wrappers made with the copy constructor. */
    private static final class Storage {
        byte[] data = new byte[64];
        int readerIndex, writerIndex;
    }

    private final Storage s;

    public FriendlyByteBuf() { this.s = new Storage(); }

    /** Wraps the same bytes (reads and writes are seen by both). */
    public FriendlyByteBuf(FriendlyByteBuf source) { this.s = source.s; }

    public FriendlyByteBuf(byte[] bytes) {
        this();
        writeBytes(bytes);
    }

    // ---- raw access ----
    private void ensure(int n) {
        if (s.writerIndex + n > s.data.length) s.data = Arrays.copyOf(s.data, Math.max(s.data.length * 2, s.writerIndex + n));
    }
    private void need(int n) {
        if (s.readerIndex + n > s.writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + s.readerIndex + ") + length(" + n + ") exceeds writerIndex(" + s.writerIndex + ")");
    }
    public int readableBytes() { return s.writerIndex - s.readerIndex; }

    public FriendlyByteBuf writeByte(int v) { ensure(1); s.data[s.writerIndex++] = (byte) v; return this; }
    public byte readByte() { need(1); return s.data[s.readerIndex++]; }
    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }
    public FriendlyByteBuf writeBytes(byte[] b) { return writeBytes(b, 0, b.length); }
    public FriendlyByteBuf writeBytes(byte[] b, int off, int len) {
        ensure(len);
        System.arraycopy(b, off, s.data, s.writerIndex, len);
        s.writerIndex += len;
        return this;
    }
    public FriendlyByteBuf readBytes(byte[] dst) {
        need(dst.length);
        System.arraycopy(s.data, s.readerIndex, dst, 0, dst.length);
        s.readerIndex += dst.length;
        return this;
    }
    public byte[] readBytes(int n) { byte[] b = new byte[n]; readBytes(b); return b; }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) ((readUnsignedByte() << 8) | readUnsignedByte()); }
    public int readUnsignedShort() { return readShort() & 0xFFFF; }
    public FriendlyByteBuf writeInt(int v) { writeShort(v >> 16); return writeShort(v); }
    public int readInt() { return (readUnsignedShort() << 16) | readUnsignedShort(); }
    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    // ---- game encodings ----
    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
    public FriendlyByteBuf writeVarLong(long v) {
        while ((v & ~0x7FL) != 0) { writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte((int) v);
    }
    public long readVarLong() {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 70) throw new RuntimeException("VarLong too big");
            b = readByte();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeUtf(String v) { return writeUtf(v, MAX_STRING_LENGTH); }
    public FriendlyByteBuf writeUtf(String v, int maxLength) {
        // Throws IllegalArgumentException here; the game throws netty's EncoderException for an
        // over-long string.
        if (v.length() > maxLength) throw new IllegalArgumentException("String too big (was " + v.length() + " characters, max " + maxLength + ")");
        byte[] b = v.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        return writeBytes(b);
    }
    public String readUtf() { return readUtf(MAX_STRING_LENGTH); }
    public String readUtf(int maxLength) {
        int len = readVarInt();
        // These checks throw IllegalStateException here, where the game throws netty's
        // DecoderException; a length past the readable bytes ends in IndexOutOfBoundsException
        // here instead of a DecoderException.
        if (len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String str = new String(readBytes(len), StandardCharsets.UTF_8);
        if (str.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + str.length() + " > " + maxLength + ")");
        return str;
    }

    public FriendlyByteBuf writeByteArray(byte[] b) { writeVarInt(b.length); return writeBytes(b); }
    /**
     * No size check here; the game rejects a length above the readable bytes with a
     * DecoderException before allocating the array.
     */
    public byte[] readByteArray() { return readBytes(readVarInt()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeLong(pos.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(MAX_STRING_LENGTH)); }

    /** Any tag (id byte then payload); null is written as the end tag. */
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new DataOutputStream(bytes));
            return writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nullable public CompoundTag readNbt() {
        Tag t = readNbtTag();
        if (t == null) return null;
        if (t instanceof CompoundTag c) return c;
        // The game throws netty's DecoderException for a non-compound tag, not
        // IllegalStateException.
        throw new IllegalStateException("Not a compound tag: " + t);
    }

    @Nullable public Tag readNbtTag() {
        InputStream in = new InputStream() {
            @Override public int read() { return readableBytes() > 0 ? readByte() & 0xFF : -1; }
        };
        try {
            // No size quota here; the game's network read passes an NbtAccounter that limits the
            // bytes an NBT value may take.
            Tag t = NbtIo.readAnyTag(new DataInputStream(in));
            return t == EndTag.INSTANCE ? null : t;
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read NBT", e);
        }
    }

    @Override public String toString() { return "FriendlyByteBuf(ridx: " + s.readerIndex + ", widx: " + s.writerIndex + ")"; }
}
