package com.solvelix.findcar.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

/**
 * Inflates getLayoutId, binds its views and keeps the host activity in hostActivity.
 */
public abstract class BaseFragment extends Fragment {

  /**
   * Weak, so the fragment does not keep its activity alive; get() can return null.
   */
  protected WeakReference<Activity> hostActivity;
  private Unbinder unbinder;

  public abstract int getLayoutId();

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host is taken on attach, before any view exists.
    hostActivity = new WeakReference<>(getActivity());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Not attached to the container here, as the fragment manager adds the returned view itself.
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Bindings belong to one view: each new view binds again, and each goes unbound here.
    unbinder.unbind();
  }

  /**
   * The pager tells its pages when they are shown or hidden; subclasses hear it here.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    onUserVisibleChanged(isVisibleToUser);
  }

  public void onUserVisibleChanged(boolean isVisibleToUser) {
  }
}
