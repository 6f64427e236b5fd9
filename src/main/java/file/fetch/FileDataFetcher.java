package file.fetch;

import f1.v_2;

import java.io.File;
import java.util.Objects;

public final class FileDataFetcher implements v_2 {
  public final Object file;

  public FileDataFetcher(File file) {
    // A null file is rejected here, so get() never returns null.
    this.file = Objects.requireNonNull(file, "Argument must not be null");
  }

  @Override
  public final void b() {

  }

  @Override
  public final int c() {
    return 1;
  }

  @Override
  public final Class d() {
    // Reports the runtime class of the stored file, not a fixed type.
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

}
