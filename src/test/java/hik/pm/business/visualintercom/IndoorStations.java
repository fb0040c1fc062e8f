package hik.pm.business.visualintercom;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

/**
 * The indoor station the intercom tests share: a cloud device of category VIS handed to the module
 * through its Gaia API (as the device list reaches it), and reached over the LAN (device SDK login
 * on this machine's address).
 */
public final class IndoorStations {
    private IndoorStations() {
    }

    /** A station of the device list, as the cloud lists it. */
    public static CloudDevice station(String serial) {
        CloudDevice station = new CloudDevice();
        station.setSerialNo(serial);
        station.setName("Indoor station");
        station.setCategoryRaw("VIS");
        return station;
    }

    /** The device list holding the station, handed to the module through its Gaia API. */
    public static IVisualIntercomApi register(final CloudDevice station) {
        // the device-model delegate the cloud repository registers on first use
        CompatDelegateKtKt.registerPropertyDelegate();
        final List<DeviceModel> devices = new ArrayList<>();
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return devices.contains(station) && station.getSerialNo().equals(deviceId) ? station : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(new ArrayList<>(devices));
            }
        });
        IVisualIntercomApi api = Gaia.getApi(IVisualIntercomApi.class);
        // each case starts as a new start of the app: the module keeps what it read of a station
        // from one device list to the next, so a list without it comes first
        api.updateDeviceList();
        devices.add(station);
        api.updateDeviceList();
        return api;
    }

    /** The registered station reached over the LAN, as a direct device. */
    public static IndoorDevice onTheLan(String serial) {
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(serial);
        DirectConnectDevice direct = new DirectConnectDevice();
        direct.setIp("127.0.0.1");
        direct.setPort(8000);
        direct.setUsername("admin");
        direct.setPassword("");
        device.setDirectConnectDevice(direct);
        device.setRType(EntityDevice.RType.IP);
        device.setEncodeType("UTF-8");
        return device;
    }
}
