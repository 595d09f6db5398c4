/*
 * Declares the request chat binding: five public final view references from the
 * fragment_request_chat layout, covering an attach image, a comment list, an attachment text, an
 * input field and a send button. The protected constructor assigns them once. The static inflate
 * and bind overloads without a component use DataBindingUtil's default component and forward to
 * deprecated overloads. Those overloads pass R.layout.fragment_request_chat to ViewDataBinding so
 * that the matching concrete binding is built.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentRequestChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final RecyclerView comments;

  @NonNull
  public final TextView messageAttachments;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final Button sendButton;

  /**
   * The subclass passes the five views in this parameter order, and _localFieldCount goes straight
   * to the superclass.
   */
  protected FragmentRequestChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView attachButton, RecyclerView comments, TextView messageAttachments,
      EditText messageInput, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.comments = comments;
    this.messageAttachments = messageAttachments;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the chat tree is not
   * added to it.
   */
  @NonNull
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what makes inflateInternal build the chat binding rather than another one.
    return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, root, attachToRoot, component);
  }

  /**
   * With no parent, no layout parameters come from one and nothing is attached.
   */
  @NonNull
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false explicitly matches the three-argument form called without a root.
    return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, null, false, component);
  }

  /**
   * Binds an already inflated fragment_request_chat view using the default component.
   */
  public static FragmentRequestChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the superclass.
    return (FragmentRequestChatBinding)bind(component, view, R.layout.fragment_request_chat);
  }
}
