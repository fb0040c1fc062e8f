package hik.pm.service.scanner.device.network

import androidx.lifecycle.ViewModel

/**
 * 智能网络宝盒模块viewmodel
 * */
class SmartNetBoxViewModel : ViewModel() {

}
