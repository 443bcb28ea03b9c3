// Stand-in for the media player's MPEG-TS packet reader in the Google Mobile Ads SDK: reads
// the program clock reference of one 188-byte packet.
package media;

import app.ads.ByteReader;

public final class TsPacketReader {
    private static final long TIME_UNSET = -9223372036854775807L;

    /** The PCR base (90 kHz ticks) of the packet at start when it carries pcrPid, else TIME_UNSET. */
    public static long readPcr(ByteReader packet, int start, int pcrPid) {
        byte[] data = packet.data;
        if (packet.limit - start < 12) {
            return TIME_UNSET;
        }
        int header = ((data[start] & 255) << 24) | ((data[start + 1] & 255) << 16)
                | ((data[start + 2] & 255) << 8) | (data[start + 3] & 255);
        boolean transportError = (header & 0x800000) != 0;
        int pid = (header >> 8) & 0x1FFF;
        boolean hasAdaptationField = (header & 0x20) != 0;
        if (transportError || pid != pcrPid || !hasAdaptationField) {
            return TIME_UNSET;
        }
        int adaptationFieldLength = data[start + 4] & 255;
        boolean hasPcr = (data[start + 5] & 0x10) != 0;
        if (adaptationFieldLength < 7 || !hasPcr) {
            return TIME_UNSET;
        }
        int p = start + 6;
        return ((long) (data[p] & 255) << 25) | ((long) (data[p + 1] & 255) << 17)
                | ((long) (data[p + 2] & 255) << 9) | ((long) (data[p + 3] & 255) << 1)
                | ((data[p + 4] & 255) >> 7);
    }
}
