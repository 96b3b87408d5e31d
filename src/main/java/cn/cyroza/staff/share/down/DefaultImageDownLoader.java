/*
 * Supplies the download step by creating a DefaultImageDownLoadTask for the url, target path and
 * listener, then starting it.
 */
package cn.cyroza.staff.share.down;

public class DefaultImageDownLoader extends AbsImageDownloader {


    @Override
    protected void download(final String url, final String filePath, ImageDownLoader.OnImageDownloadListener listener) {
        final DefaultImageDownLoadTask task = new DefaultImageDownLoadTask(url, filePath, listener);
        task.start();
    }

}
