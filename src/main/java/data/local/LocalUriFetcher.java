/*
 * Base Glide DataFetcher that loads local content from a Uri through a ContentResolver, leaving
 * the opening and closing of the concrete type to subclasses. loadData opens the data on the
 * calling thread, stores it in the data field and hands it to the callback; cleanup later closes
 * whatever that field holds. cancel does nothing, and the source is always reported as LOCAL.
 */
package data.local;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "LocalUriFetcher";

    public final ContentResolver resolver;

    //The Uri to load the data from.
    public final Uri uri;
    /**
     * Set by loadData and read by cleanup; left unchanged when openData throws.
     */
    public T data;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    //Opens and returns the data represented by the Uri.
    public abstract T openData(Uri uri, ContentResolver resolver) throws FileNotFoundException;

    //Closes the opened resource.
    public abstract void close(T data) throws IOException;

    @Override
    public final void loadData(Priority priority, DataCallback<? super T> callback) {
        try {
            data = openData(uri, resolver);
            callback.onDataReady(data);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "Failed to open Uri", e);
            // Only FileNotFoundException becomes a load failure; unchecked exceptions from
            // openData propagate to the caller.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {}
        }
    }

    @Override
    public final void cancel() {}

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
