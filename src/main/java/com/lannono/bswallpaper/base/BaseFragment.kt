/*
 * Builds the fragment's view from its binding type in onCreateView. In onViewCreated it then
 * fetches the view model and the loading dialog before calling onStarted, so subclasses put their
 * setup there.
 */
package com.lannono.bswallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lannono.bswallpaper.dialog.DialogProgress
import com.lannono.bswallpaper.network.MainViewModel

/**
 * Inflates the fragment's binding B and calls onStarted once its view exists, with the activity's
 * MainViewModel and a loading dialog ready.
 */
abstract class BaseFragment<B : ViewBinding> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: MainViewModel
    lateinit var loading: DialogProgress

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reassigned on every view creation and unset before onCreateView runs.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so fragments get the same instance as the activity's own
        // viewModel.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        loading = DialogProgress(requireContext())
        onStarted(savedInstanceState)
    }

    open fun onStarted(savedInstanceState: Bundle?) {}
}
