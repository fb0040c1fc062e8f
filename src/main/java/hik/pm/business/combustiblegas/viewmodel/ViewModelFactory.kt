/*
 * Builds CombustibleGasViewModel or SettingViewModel from one shared param, cast to Map. Matching
 * is on the exact class, and any other class falls back to NewInstanceFactory's no-argument
 * construction.
 */
package hik.pm.business.combustiblegas.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<Data>(private val param: Data) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(modelClass) {
            CombustibleGasViewModel::class.java -> {
                CombustibleGasViewModel(param as Map<*, *>)
            }
            SettingViewModel::class.java -> {
                SettingViewModel(param as Map<*, *>)
            }
            else -> {
                super.create(modelClass)
            }
        } as T
    }
}
