package com.alritia.apphelper;

import android.content.Context;
import android.os.Handler;

import com.alritia.new_features.model.BeforeAfterImage;
import com.alritia.webservices.Urls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads filter images to local files, one task at a time on a background thread, and reports
 * each task's outcome on the main thread. Image i of a task of type T is saved as
 * "&lt;directory&gt;T&lt;i&gt;.png", e.g. ".../CassFilter/double0.png", the names the filter screens read.
 */
public class ImageDownloadManager {

    public enum Task {
        DOWNLOAD
    }

    public enum ImageSaveFailureReason {
        /** An image could not be fetched from the server. */
        NETWORK,
        /** The directory or a file could not be written. */
        STORAGE
    }

    public interface Callback {
        void onSuccess(ImageDownloadTask task);

        void onFailure(ImageSaveFailureReason reason);
    }

    public static class ImageDownloadTask {
        private final String type;
        private final List<BeforeAfterImage> images;
        private final String directory;
        private final Callback callback;

        /**
         * The requester is whoever queues the task and is not used; DOWNLOAD is the only task.
         * Each image's file name on the server is read from getImage() and fetched from
         * Urls.FilterImageUrl.
         */
        public ImageDownloadTask(Object requester, String type, Task task, List<BeforeAfterImage> images,
                                 String directory, Callback callback) {
            this.type = type;
            this.images = images;
            this.directory = directory;
            this.callback = callback;
        }
    }

    private static ImageDownloadManager imageDownloadManager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler;

    private ImageDownloadManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static synchronized ImageDownloadManager getInstance(Context context) {
        if (imageDownloadManager == null) {
            imageDownloadManager = new ImageDownloadManager(context);
        }
        return imageDownloadManager;
    }

    /**
     * Queues the task behind any earlier ones. The task stops at its first failing image; files
     * saved before that stay.
     */
    public void addTask(final ImageDownloadTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ImageSaveFailureReason reason = download(task);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reason == null) {
                            task.callback.onSuccess(task);
                        } else {
                            task.callback.onFailure(reason);
                        }
                    }
                });
            }
        });
    }

    private static ImageSaveFailureReason download(ImageDownloadTask task) {
        File directory = new File(task.directory);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return ImageSaveFailureReason.STORAGE;
        }
        for (int i = 0; i < task.images.size(); i++) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try {
                InputStream in = new URL(Urls.FilterImageUrl + task.images.get(i).getImage()).openStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        image.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return ImageSaveFailureReason.NETWORK;
            }
            try {
                FileOutputStream out = new FileOutputStream(new File(directory, task.type + i + ".png"));
                try {
                    image.writeTo(out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                return ImageSaveFailureReason.STORAGE;
            }
        }
        return null;
    }
}
