package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Map;

/** Written as Hilt's compiler writes it in this package: builds the fragment's view-model factory factory. */
public final class InternalFactories {
  private InternalFactories() {
  }

  public static DefaultViewModelFactories.InternalFactoryFactory create(Map<Class<?>, Boolean> keys,
      ViewModelComponentBuilder builder) {
    return new DefaultViewModelFactories.InternalFactoryFactory(keys, builder);
  }
}
