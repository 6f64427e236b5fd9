/*
 * Glide Resource that holds a non-null File and returns it from get. getSize reports a fixed 1,
 * recycle releases nothing, and getResourceClass gives the file's runtime class.
 */
package file.fetch;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public final class FileDataFetcher implements Resource {
  public final Object file;

  public FileDataFetcher(File file) {
    this.file = Objects.requireNonNull(file, "Argument must not be null");
  }

  @Override
  public final void recycle() {

  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final Class getResourceClass() {
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

}
