/*
 * Declares no view fields; only LayoutBinding's own members are available.
 */
package binding;

/** Binding of layout/video_item. */
public class VideoItemBinding extends base.LayoutBinding {
  public VideoItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
