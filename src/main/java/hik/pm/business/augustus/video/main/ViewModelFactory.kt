/*
 * Builds MainViewModel and NVRDetailViewModel with initialData passed to their constructors as a
 * Map, and hands any other class to the default no-argument creation; for those two classes a
 * non-Map initialData throws ClassCastException.
 */
package hik.pm.business.augustus.video.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.augustus.video.main.nvr.NVRDetailViewModel

/**
 * 功能描述 : ViewModel工厂，通过该类可以为ViewModel构造函数传入额外的数据
 */
internal class ViewModelFactory<Data>(private val initialData: Data) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = when (modelClass) {
            MainViewModel::class.java -> MainViewModel(initialData as Map<*, *>)
            NVRDetailViewModel::class.java -> NVRDetailViewModel(initialData as Map<*, *>)
            else -> return super.create(modelClass)
        } as T
        return model
    }
}
