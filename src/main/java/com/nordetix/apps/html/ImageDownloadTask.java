/*
 * Downloads one image URL into a local cache file on a worker thread and reports the outcome to
 * the loader's handler. The target path is fixed in the constructor from the external storage
 * root, the loader's cache directory and the name the loader's name mapper gives the URL. run
 * treats an existing file as a cache hit, otherwise downloads the bytes into memory and writes
 * them out, then posts code 1000 with the local path or 1001 without it.
 */
package com.nordetix.apps.html;

import android.os.Environment;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask implements Runnable {
    final MoreAppImageLoader loader;
    private String url;
    private String localPath;

    public ImageDownloadTask(MoreAppImageLoader loader,String url) {
        this.loader=loader;
        this.url=url;
        // Computed once so that run, download and notifyResult all refer to the same file.
        localPath=buildLocalPath(url);
    }
    private String buildLocalPath(String url){
        StringBuilder builder=new StringBuilder();
        builder.append(new File(Environment.getExternalStorageDirectory(),loader.mCacheDir).getAbsolutePath()).append(File.separatorChar)
                .append(loader.mNameCover.getCoveredName(url));
        return builder.toString();
    }
    @Override
    public void run() {
        File file=new File(localPath);
        boolean done=false;
        // An existing file counts as done and no network request is made.
        if(file.exists()){
            done=true;
        }else{
            done=download(url);
        }
        notifyResult(done);
    }
    private void notifyResult(boolean success){
        Message msg=loader.mHandler.obtainMessage();
        // LoadHandler reads msg.what and this result; localPath stays unset on failure.
        ImageLoadResult result=new ImageLoadResult(loader);
        result.url=url;
        if(success){
            msg.what= 1000;
            result.localPath=localPath;
        }else{
            msg.what= 1001;
        }
        msg.obj=result;
        loader.mHandler.sendMessage(msg);
    }

    private boolean download(String url){
        HttpURLConnection connection = null;
        boolean success=false;
        try {
            connection = (HttpURLConnection) new URL(this.url)
                    .openConnection();
            connection.setConnectTimeout(10000);
            InputStream in = connection.getInputStream();
            byte[] content = readBytes(in);
            writeFile(content,localPath);
            // Success is judged by the file being present after the write.
            if(new File(localPath).exists()){
                success=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a partly written file would pass for a cached one next time
            new File(localPath).delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return success;
    }
    private void writeFile(byte[] data,String path) throws IOException {
        // If createDir fails, the IOException sends download into its catch, which removes any
        // leftover file and reports failure.
        if(loader.createDir()){
            FileOutputStream fo=new FileOutputStream(new File(path));
            try {
                fo.write(data);
                fo.flush();
            } finally {
                fo.close();
            }
        }else{
            throw new IOException();
        }

    }
    private byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream temp=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        int size=-1;
        // Reads the whole response into memory in 1024-byte chunks until end of stream; the stream
        // is closed here, not by the caller.
        while((size=input.read(buffer))!=-1){
            temp.write(buffer,0,size);
        }
        temp.flush();
        byte[] data=temp.toByteArray();
        input.close();
        temp.close();
        return data;
    }

}
