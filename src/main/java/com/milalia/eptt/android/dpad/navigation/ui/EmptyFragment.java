package com.milalia.eptt.android.dpad.navigation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.EmptyStateBinding;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an empty-state layout through data binding; the binding is created in onCreateView and
 * released in onDestroyView.
 */
public final class EmptyFragment extends Fragment {

  public EmptyStateBinding binding;

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    Intrinsics.checkNotNullParameter(inflater, "inflater");

    // Inflates with attachToParent false, because the fragment system attaches the returned root
    // view itself.
    binding = (EmptyStateBinding) ViewDataBinding.L(
        inflater, 2131492956, container, false, null);
    return binding.d;
  }

  @Override
  public final void onDestroyView() {
    // The binding is released before the superclass call; it is set only if onCreateView has run.
    binding.S();
    super.onDestroyView(); // Fragment.mCalled = true
  }
}
