// Stand-in for the minified DataBindingUtil's mapper field (sMapper): the app-level mapper.
package androidx.databinding;

public class f {
  public static final DataBinderMapperImpl a = new DataBinderMapperImpl();
}
