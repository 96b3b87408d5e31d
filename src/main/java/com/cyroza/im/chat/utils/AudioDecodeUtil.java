package com.cyroza.im.chat.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes a voice message file to PCM chunks (MediaExtractor + MediaCodec) for the voice-to-text
 * plugin. The decode runs on its own thread; completed gets the chunks in order, or null when the
 * file cannot be decoded.
 */
public class AudioDecodeUtil {

    public interface OnCompleteListener {
        void completed(ArrayList<byte[]> pcmDatas);
    }

    private String filePath;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private OnCompleteListener listener;

    public static AudioDecodeUtil getInstance() {
        return new AudioDecodeUtil();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Opens the file and the decoder of its first audio track; on failure startDecode reports null. */
    public void prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    return;
                }
            }
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
    }

    public void startDecode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<byte[]> result = codec == null ? null : decode();
                if (listener != null) {
                    listener.completed(result);
                }
            }
        }).start();
    }

    private ArrayList<byte[]> decode() {
        ArrayList<byte[]> chunks = new ArrayList<>();
        try {
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    byte[] chunk = new byte[info.size];
                    buffer.get(chunk);
                    if (chunk.length > 0) {
                        chunks.add(chunk);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return chunks;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        try {
            if (codec != null) {
                codec.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        } catch (Exception ignored) {
        }
        codec = null;
        extractor = null;
    }
}
