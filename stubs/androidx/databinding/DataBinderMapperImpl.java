/*
 * Stand-in for the merged androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * writes for the app: it gathers the modules' own DataBinderMapperImpl classes. Here it names them
 * and takes each one the build holds, so a module's mapper is used as soon as its part compiles.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
            "com.hikvision.cloudlink.DataBinderMapperImpl",
            "hik.pm.business.alarmhost.DataBinderMapperImpl",
            "hik.pm.business.augustus.video.DataBinderMapperImpl",
            "hik.pm.business.combustiblegas.DataBinderMapperImpl",
            "hik.pm.business.frontback.DataBinderMapperImpl",
            "hik.pm.business.isapialarmhost.DataBinderMapperImpl",
            "hik.pm.business.sinstaller.DataBinderMapperImpl",
            "hik.pm.business.switches.DataBinderMapperImpl",
            "hik.pm.business.visualintercom.DataBinderMapperImpl",
            "hik.pm.service.adddevice.DataBinderMapperImpl",
            "hik.pm.service.hikcloud.account.DataBinderMapperImpl",
            "hik.pm.service.network.setting.DataBinderMapperImpl",
            "hik.pm.service.scanner.device.DataBinderMapperImpl",
            "hik.pm.service.sinstaller.account.DataBinderMapperImpl",
            "hik.pm.service.universalloading.DataBinderMapperImpl",
            "hik.pm.widget.requestwaitdialog.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String name : MODULE_MAPPERS) {
            addMapper(name);
        }
    }
}
