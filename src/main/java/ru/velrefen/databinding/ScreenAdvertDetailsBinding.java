/*
 * Gives typed access to ten views of the screen_advert_details layout, and creates the binding
 * either by inflating that layout or by attaching to a view already inflated from it. The
 * constructor only stores the views it is handed, so the subclass decides which inflated view
 * lands in which field. The overloads without a component argument fill in DataBindingUtil's
 * default component and defer to the deprecated forms. Those forms pass
 * R.layout.screen_advert_details to the base class's shared inflate or bind routine.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class ScreenAdvertDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView advertComments;

  @NonNull
  public final TextView advertDate;

  @NonNull
  public final TextView advertText;

  @NonNull
  public final TextView advertTitle;

  @NonNull
  public final ImageView commentAttachButton;

  @NonNull
  public final LinearLayout commentForm;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView commentPhotos;

  @NonNull
  public final Button commentSendButton;

  @NonNull
  public final SwitchCompat notificationsSwitch;

  /**
   * Views arrive in alphabetical field order, not layout order; advertDate, advertText,
   * advertTitle and commentPhotos are all TextViews, so swapping two of them would compile and
   * silently put each in the wrong field.
   */
  protected ScreenAdvertDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView advertComments, TextView advertDate, TextView advertText, TextView advertTitle,
      ImageView commentAttachButton, LinearLayout commentForm, EditText commentInput,
      TextView commentPhotos, Button commentSendButton, SwitchCompat notificationsSwitch) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.advertComments = advertComments;
    this.advertDate = advertDate;
    this.advertText = advertText;
    this.advertTitle = advertTitle;
    this.commentAttachButton = commentAttachButton;
    this.commentForm = commentForm;
    this.commentInput = commentInput;
    this.commentPhotos = commentPhotos;
    this.commentSendButton = commentSendButton;
    this.notificationsSwitch = notificationsSwitch;
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters, and a null root supplies none.
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is attached nowhere and gets no layout
    // parameters from a container.
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, null, false, component);
  }

  public static ScreenAdvertDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenAdvertDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base routine which binding to build. The cast assumes the view was
    // inflated from screen_advert_details.
    return (ScreenAdvertDetailsBinding)bind(component, view, R.layout.screen_advert_details);
  }
}
