// Stand-in for the media player's FLAC frame header reader in the Google Mobile Ads SDK: checks
// the sync code and reads the frame's first sample number.
package app.ads;

public final class FrameHeaders {
    public static boolean tryRead(ByteReader header, StreamInfo streamInfo, int syncCode, ResultHolder holder) {
        byte[] data = header.data;
        // The imitated FLAC frame reader also checks block size, sample rate, channels, bit depth
        // and the header CRC-8; this stub checks none of these.
        if (header.limit < 5 || (((data[0] & 255) << 8) | (data[1] & 255)) != syncCode) {
            return false;
        }
        // The frame or sample number at byte 4 is coded like UTF-8: the lead byte tells how many
        // continuation bytes follow.
        int lead = data[4] & 255;
        int extra = lead < 0x80 ? 0 : (lead & 0xE0) == 0xC0 ? 1 : (lead & 0xF0) == 0xE0 ? 2
                : (lead & 0xF8) == 0xF0 ? 3 : (lead & 0xFC) == 0xF8 ? 4 : (lead & 0xFE) == 0xFC ? 5 : -1;
        if (extra < 0 || header.limit < 5 + extra) {
            return false;
        }
        long number = extra == 0 ? lead : lead & (0x3F >> extra);
        for (int i = 1; i <= extra; i++) {
            int next = data[4 + i] & 255;
            if ((next & 0xC0) != 0x80) {
                return false;
            }
            number = (number << 6) | (next & 0x3F);
        }
        // With variable blocking (the sync code's last bit) the number counts samples, else frames.
        holder.value = (syncCode & 1) == 1 ? number : number * streamInfo.blockSize;
        return true;
    }
}
