package com.cyroza.common.bean;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private File mFile;
    private String mPath;
    private UploadCallbacks mListener;
    private boolean firstWrite = true;


    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * body and delivers progress on that thread; constructing it on a thread without a Looper
     * throws.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int uploaded = message.arg1;
            int fileLength = message.arg2;
            // The long product avoids int overflow: 1024 of 4096 bytes gives 100L*1024/4096 = 25.
            mListener.onProgressUpdate((int) (100L * uploaded / fileLength));
            return false;
        }
    });

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
        void onError();
        void onFinish();
    }


    public ProgressRequestBody(final File file,  final  UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        // firstWrite is true only until the first writeTo finishes.
        if (firstWrite) {
            Log.d("ProgressRequestBody", "writeTo");
        }
        try {
            int read;

            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // progress is only reported after the first write pass
                if(!firstWrite){
                    Message message = Message.obtain();
                    // Both counts are narrowed to int to fit the message's integer arguments.
                    message.arg1 = (int)uploaded;
                    message.arg2 = (int)fileLength;
                    handler.sendMessage(message);
                }

            }
        } catch (Exception e) {
            // Read and write errors are printed and rethrown, so the request fails.
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            // The stream is closed and firstWrite is cleared even when the copy fails.
            in.close();
            firstWrite = false;
        }
    }


}
