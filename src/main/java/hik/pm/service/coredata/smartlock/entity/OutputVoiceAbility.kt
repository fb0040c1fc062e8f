/*
 * Holds speaker volume limits and an integer flag for audio-output configuration support.
 */
package hik.pm.service.coredata.smartlock.entity

data class OutputVoiceAbility(
    //喇叭最小音量
    var outputVolumeMin:Int = 0,
    //喇叭最大音量
    var outputVolumeMax:Int = 0,
    //是否支持下发音频播放
    var supportAudioOutVolumeCfg:Int = 0
)
