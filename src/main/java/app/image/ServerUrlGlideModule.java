package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import http.HttpManager;

/**
 * Every image address given to Glide, from {@link ImageLoader} or from a screen's own Glide.with(..),
 * goes through the server setting: a String address that {@link HttpManager#serverUrl(String)}
 * changes is fetched from the changed one. Declared in the manifest (Glide reads GlideModule entries
 * there).
 */
public final class ServerUrlGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                final ModelLoader<GlideUrl, InputStream> urls = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<String, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(String address, int width, int height, Options options) {
                        return urls.buildLoadData(new GlideUrl(HttpManager.serverUrl(address)), width, height, options);
                    }

                    @Override
                    public boolean handles(String address) {
                        return !address.equals(HttpManager.serverUrl(address));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
