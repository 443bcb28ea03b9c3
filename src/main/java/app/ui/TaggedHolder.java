/*
 * One class plays several unrelated roles, picked by the constructor used and recorded in kind,
 * while the shared slots code, key and value carry role-specific data. The of* factories build
 * flag holders that resolveValue reads from the FlagRegistry source, falling back to value.
 * parseStatusLine builds kind 7 holders, which toString prints back. Kind 2 and kind 1 holders
 * implement timestamp search over a seekable input, the first over transport packets and the
 * second over sync-coded frames. Kind 5 holders pass their two payloads and index to a receiver in
 * accept. Methods cast the slots to the types their role stored, so calling one on the wrong kind
 * throws ClassCastException.
 */
package app.ui;

import com.google.android.gms.internal.ads.ExtractorUtil;
import com.google.android.gms.internal.ads.w1_2;

import java.net.ProtocolException;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.BufferedSeekableInput;
import app.ads.ByteArrays;
import app.ads.ByteReader;
import app.ads.Callback;
import app.ads.FlagMonitor;
import app.ads.FlagRegistry;
import app.ads.FlagSource;
import app.ads.FrameHeaders;
import app.ads.Payload;
import app.ads.PayloadReceiver;
import app.ads.RequestError;
import app.ads.ResultHolder;
import app.ads.SearchResult;
import app.ads.SeekableInput;
import app.ads.StreamInfo;
import app.ads.TimeAdjuster;
import app.ads.TimestampSeeker;
import format.MessageFormatter;
import http.HttpVersion;
import keys.KeyType;
import media.TsPacketReader;

public class TaggedHolder implements TimestampSeeker, Callback {

    // Selects which role this instance plays; set by the constructor used.
    public final int kind;

    /**
     * Role-dependent integer: the flag type, HTTP status code, PCR pid, frame sync code, payload
     * index or key chain id.
     */
    public int code;


    /**
     * Role-dependent: a flag name, status message, URI, key name, time adjuster, stream info or
     * first payload.
     */
    public Object key;


    /**
     * Role-dependent: a flag default, error, HTTP version, key type, scan buffer, result holder or
     * second payload.
     */
    public Object value;

    /**
     * Kind 0 holder with a string key and value; only a call with two String arguments reaches
     * this overload.
     */
    public TaggedHolder(String key, String  value, int type) {
        kind = 0;
        this.key = key;
        this.value = value;
        this.code = type;
    }

    /**
     * Kind 6 holds the error in value, the URI in key, and code 0.
     */
    public TaggedHolder(RequestError volleyError, String uri) {
        kind = 6;
        this.value = volleyError;
        this.code = 0;
        this.key = uri;
    }


    /**
     * Kind 7 represents a parsed status line: version in value, status code in code, reason text
     * in key.
     */
    public TaggedHolder(HttpVersion version, int statusCode, String message) {
        kind = 7;
        this.value = version;
        this.code = statusCode;
        this.key = message;
    }

    /**
     * Kind 4 holds a key type, key name and chain id.
     */
    public TaggedHolder(KeyType keyType, String keyName, int gcmChainId) {
        kind = 4;
        this.value = keyType;
        this.key=keyName;
        this.code=gcmChainId;

    }


    /**
     * Kind 3: the of* factories land here, because boxed primitives and the Object-cast string do
     * not match the String, String overload. Flag holders therefore carry kind 3.
     */
    public TaggedHolder(String eventName, Object param, int type) {
        kind = 3;
        this.key = eventName;
        this.value = param;
        this.code = type;
    }


    /**
     * Kind 2 allocates its own ByteReader in value as the scan buffer for searchForTimestamp, and
     * reset empties it.
     */
    public TaggedHolder(int pcrPid, TimeAdjuster timestampAdjuster) {
        kind = 2;
        code = pcrPid;
        key = timestampAdjuster;
        value = new ByteReader();
    }




    /**
     * Kind 5 stores two payloads and an index for accept to pass on.
     */
    public TaggedHolder(int index, Payload first, Payload second) {
        kind = 5;
        code = index;
        key = first;
        value = second;
    }

    /**
     * Kind 1 keeps the stream info and the two-byte sync code; findFrameTimestamp returns its
     * result through the ResultHolder in value.
     */
    public TaggedHolder(StreamInfo streamInfo, int syncCode) {
        kind = 1;
        this.key = streamInfo;
        this.code = syncCode;
        this.value = new ResultHolder(3);
    }


    /**
     * Returns value unchanged as the default whenever no source is registered; in that case a
     * registered monitor, if any, is told first.
     */
    public Object resolveValue() {
        FlagSource source = (FlagSource) FlagRegistry.source.get();
        if (source == null) {
            AtomicReference monitorRef = FlagRegistry.monitor;
            if ((FlagMonitor) monitorRef.get() != null) {
                ((FlagMonitor) monitorRef.get()).onNoSource();
                return value;
            } else {
                return value;
            }
        }
        // Maps code 1 to boolean, 2 to long and 3 to double, matching the factories. Any other
        // code, 4 included, reads a string, so value must already hold the matching boxed type.
        int i = code - 1;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return source.getString((String) key, (String) value);
                } else {
                    return source.getDouble((String) key, (Double) value);
                }
            } else {
                return source.getLong((String) key, (Long) value);
            }
        } else {
            return source.getBoolean((String) key, (Boolean) value);
        }
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 7: {
                StringBuilder builder = new StringBuilder();
                // Any version other than HTTP_1_0 prints as HTTP/1.1.
                builder.append((HttpVersion) value == HttpVersion.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                builder.append(' ');
                builder.append(code);
                // The message is appended only when non-null; an empty message still adds a
                // trailing space.
                if ((String) key != null) {
                    builder.append(' ');
                    builder.append((String) key);
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Flag type codes: 1 boolean, 2 long, 3 double, 4 string, as decoded by resolveValue.
     */
    public static TaggedHolder ofBoolean(String flagName, boolean defaultVal) {
        return new TaggedHolder(flagName, defaultVal, 1);
    }

    public static TaggedHolder ofLong(String flagName, long defaultVal) {
        return new TaggedHolder(flagName, defaultVal, 2);
    }

    public static TaggedHolder ofString(String flagName, String defaultVal) {
        return new TaggedHolder(flagName, (Object) defaultVal, 4);
    }

    public static TaggedHolder ofDouble(String flagName, double defaultVal) {
        return new TaggedHolder(flagName, defaultVal, 3);
    }


    /**
     * For example, "HTTP/1.1 200 OK" gives version 1.1, code 200 and message "OK". "ICY 200 OK" is
     * read as HTTP/1.0 with the code starting at index 4. "HTTP/1.1 404" gives an empty message.
     */
    public static TaggedHolder parseStatusLine(String statusLine) throws ProtocolException {
        HttpVersion httpVersion;
        int codeStart;

        if (statusLine.startsWith("HTTP/1.")) {
            // "HTTP/1.x" plus a space needs at least 9 characters, with the space at index 8.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
            }
            // Only the minor digits 0 and 1 are accepted; any other character throws.
            int httpMinorVersion = statusLine.charAt(7) - '0';
            codeStart = 9;
            switch (httpMinorVersion) {
                case 0:
                    httpVersion = HttpVersion.HTTP_1_0;
                    break;
                case 1:
                    httpVersion = HttpVersion.HTTP_1_1;
                    break;
                default:
                    throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
            }
        } else if (statusLine.startsWith("ICY ")) {
            httpVersion = HttpVersion.HTTP_1_0;
            codeStart = 4;
        } else {
            throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
        }

        // The status code must be exactly three characters. A non-numeric code becomes a
        // ProtocolException rather than escaping as NumberFormatException.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
        }
        int code;
        try {
            code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
        }

        // Anything after the code must be separated by one space; the message is everything after
        // that space.
        String message = "";
        if (statusLine.length() > codeStart + 3) {
            if (statusLine.charAt(codeStart + 3) != ' ') {
                throw new ProtocolException(MessageFormatter.concat("Unexpected status line: ", statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        }

        return new TaggedHolder(httpVersion, code, message);
    }

    /**
     * Kind 1 keeps nothing to clear. For every other kind, value is assumed to be the ByteReader
     * from the kind 2 constructor, and it is emptied by pointing it at a shared empty array.
     */
    @Override
    public void reset() {

        switch (this.kind) {
            case 1:
                break;
            default: {
                byte[] emptyBytes = ByteArrays.EMPTY;
                ByteReader buffer = (ByteReader) this.value;
                buffer.data = emptyBytes;
                buffer.limit = 0;
                buffer.position = 0;
                break;
            }
        }

    }

    @Override
    public SearchResult searchForTimestamp(SeekableInput input, long targetTimestamp) {


        // Only kind 1 uses frame search; every other kind runs the packet scan and needs the kind
        // 2 key and value types.
        switch (this.kind) {
            default:
                // Scan 188-byte transport packets (sync byte 0x47) for the timestamp closest to the target.
                long searchStart = input.position();
                // Peeks at most 112800 bytes (600 packets of 188) or whatever remains of the
                // input, without moving the read position.
                int bytesToSearch = (int) Math.min((long) 112800, input.length() - searchStart);
                ((ByteReader) this.value).reset(bytesToSearch);
                byte[] data = ((ByteReader) this.value).data;
                ((BufferedSeekableInput) input).peek(data, 0, bytesToSearch, false);
                ByteReader buffer = (ByteReader) this.value;
                int limit = buffer.limit;
                long lastPacketEnd = -1L;
                // This value marks a missing timestamp, both as readPcr's no-PCR result and as the
                // initial lastTimestamp.
                long lastTimestamp = -9223372036854775807L;
                long lastTimestampPosition = -1L;
                while (true) {
                    if (buffer.bytesLeft() < 188) {
                        break;
                    }
                    byte[] packetData = buffer.data;
                    int packetStart = buffer.position;
                    // Resynchronizes on the next sync byte. If none is left, packetStart reaches
                    // limit and the end check below stops the scan.
                    while (packetStart < limit && packetData[packetStart] != 71) {
                        packetStart++;
                    }
                    int packetEnd = packetStart + 188;
                    if (packetEnd > limit) {
                        break;
                    }
                    // Reads the PCR for pid code from the packet; packets without one are skipped
                    // but still advance the scan.
                    long pcr = TsPacketReader.readPcr(buffer, packetStart, code);
                    if (pcr != -9223372036854775807L) {
                        long timestamp = ((TimeAdjuster) this.key).adjust(pcr);
                        // For example, with target 500000: a timestamp of 450000 lies within
                        // 100000 below it, so that packet is returned. A timestamp of 300000 is
                        // remembered and the scan goes on. A timestamp of 600000 returns the
                        // remembered packet, or reports an overestimate if no earlier timestamp
                        // was seen.
                        if (timestamp > targetTimestamp) {
                            if (lastTimestamp == -9223372036854775807L) {
                                return SearchResult.overestimated(timestamp, searchStart);
                            }
                            return SearchResult.found(lastTimestampPosition + searchStart);
                        } else if (100000 + timestamp > targetTimestamp) {
                            return SearchResult.found(((long) packetStart) + searchStart);
                        } else {
                            lastTimestampPosition = (long) packetStart;
                            lastTimestamp = timestamp;
                        }
                    }
                    // Positions stay relative to searchStart until a result is built, when
                    // searchStart is added back.
                    buffer.setPosition(packetEnd);
                    lastPacketEnd = (long) packetEnd;
                }
                // The window ended below the target. The result reports the last timestamp seen
                // and the byte just past the last whole packet, so the next search resumes there.
                if (lastTimestamp != -9223372036854775807L) {
                    return SearchResult.underestimated(lastTimestamp, searchStart + lastPacketEnd);
                }
                return SearchResult.NO_TIMESTAMP;
            case 1:
                // Finds the frame timestamp at the current peek position, jumps ahead at least
                // max(6, minFrameSize) bytes, and finds the next one.
                long startPosition = input.position();
                long leftTimestamp = findFrameTimestamp(input);
                long leftPeekPosition = input.peekPosition();
                ((BufferedSeekableInput) input).skipPeek(Math.max(6, ((StreamInfo) this.key).minFrameSize), false);
                long rightTimestamp = findFrameTimestamp(input);
                long rightPeekPosition = input.peekPosition();
                // Found when the target falls between the two timestamps. Underestimated when even
                // the second is at or before it. Otherwise overestimated, anchored at the original
                // position.
                return leftTimestamp <= targetTimestamp && rightTimestamp > targetTimestamp ? SearchResult.found(leftPeekPosition) : rightTimestamp <= targetTimestamp ? SearchResult.underestimated(rightTimestamp, rightPeekPosition) : SearchResult.overestimated(leftTimestamp, startPosition);
        }

    }


    /**
     * obj must be a PayloadReceiver; it gets the stored payloads and index in constructor order.
     */
    @Override
    public void accept(Object obj) {
        int i = this.code;
        Payload first = (Payload) this.key;
        Payload second = (Payload) this.value;
        PayloadReceiver receiver = (PayloadReceiver) obj;
        // Read only for its side effect of initializing w1_2.
        int marker = w1_2.Y;
        receiver.receive(first, second, i);
    }

    /**
     * Leaves the peek position at the start of the first valid frame and returns the value that
     * FrameHeaders.tryRead placed in the holder. Fewer than six bytes from the end, it instead
     * moves the peek to the end and returns the stream's totalSamples.
     */
    public long findFrameTimestamp(SeekableInput input) {
        // Step through the input one byte at a time until a frame with the expected two-byte sync code is read.
        while (input.peekPosition() < input.length() + -6) {
            StreamInfo streamInfo = (StreamInfo) this.key;
            int syncCode = this.code;
            ResultHolder holder = (ResultHolder) this.value;
            long peekPosition = input.peekPosition();
            byte[] header = new byte[2];
            ((BufferedSeekableInput) input).peek(header, 0, 2, false);
            // The two peeked bytes are combined big-endian; for example, bytes 0xFF and 0xF8 give
            // 0xFFF8.
            if ((((header[0] & 255) << 8) | (header[1] & 255)) != syncCode) {
                // Rewinds the peek to this candidate's start, then advances one byte so the next
                // pass tries the following offset.
                input.resetPeek();
                ((BufferedSeekableInput) input).skipPeek((int) (peekPosition - input.position()), false);
                ((BufferedSeekableInput) input).skipPeek(1, false);
            } else {
                ByteReader frameHeader = new ByteReader(16);
                // The header buffer starts with the two sync bytes already read; its limit is the
                // count returned by ExtractorUtil.peekToLength plus nothing else.
                System.arraycopy(header, 0, frameHeader.data, 0, 2);
                frameHeader.setLimit(ExtractorUtil.peekToLength(input, frameHeader.data, 2, 14));
                input.resetPeek();
                ((BufferedSeekableInput) input).skipPeek((int) (peekPosition - input.position()), false);
                // On success the loop stops with the peek restored to the frame start; on failure
                // the scan moves one byte past the false sync.
                if (FrameHeaders.tryRead(frameHeader, streamInfo, syncCode, holder)) {
                    break;
                }
                ((BufferedSeekableInput) input).skipPeek(1, false);
            }
        }
        // Reached only when the scan ran out of room; after a successful break the peek position
        // is still below this bound.
        if (input.peekPosition() >= input.length() + -6) {
            long length = input.length();
            long peekPosition = input.peekPosition();
            ((BufferedSeekableInput) input).skipPeek((int) (length - peekPosition), false);
            return ((StreamInfo) this.key).totalSamples;
        }
        // Holds the result written by the successful tryRead call above.
        return ((ResultHolder) this.value).value;
    }
}
