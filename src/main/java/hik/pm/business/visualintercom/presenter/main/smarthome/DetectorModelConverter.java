/*
 * Converts between the service layer's Zone detector records and DetectorViewModel in both
 * directions, one field at a time. toViewModel and toViewModelList build new view models for
 * display, and toZone builds a new Zone from an edited view model. Each call creates new objects
 * and keeps no state between calls.
 */
package hik.pm.business.visualintercom.presenter.main.smarthome;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.List;

public class DetectorModelConverter extends MvpBaseModelConverter<Zone, DetectorViewModel> {
    public DetectorViewModel toViewModel(@NonNull Zone data) {
        DetectorViewModel viewModel = new DetectorViewModel();
        viewModel.setId(data.getId());
        viewModel.setDetectorType(data.getDetectorTypeEnum());
        viewModel.setDefenceStatus(data.getDefenceStatus());
        viewModel.setAlarmType(data.getAlarmType());
        // The view model keeps Zone.isWired() as is; toZone copies it back, so a round
        // trip keeps the original value.
        viewModel.setWired(data.isWired());
        viewModel.setDetectorSeq(data.getDetectorSeq());
        viewModel.setZoneName(data.getZoneName());
        viewModel.setSupportCfgDetectorType(data.isSupportCfgDetectorType());
        viewModel.setInDelay(data.getInDelay());
        viewModel.setOutDelay(data.getOutDelay());
        return viewModel;
    }

    public Zone toZone(@NonNull DetectorViewModel data) {
        Zone zone = new Zone();
        zone.setId(data.getId());
        zone.setDetectorTypeEnum(data.getDetectorType());
        // The type is written twice, once as the enum and once as the string from getTypeString,
        // so a null detector type on the view model throws here.
        zone.setDetectorType(data.getDetectorType().getTypeString());
        zone.setDefenceStatus(data.getDefenceStatus());
        zone.setAlarmType(data.getAlarmType());
        zone.setWired(data.isWired());
        zone.setDetectorSeq(data.getDetectorSeq());
        zone.setZoneName(data.getZoneName());
        zone.setSupportCfgDetectorType(data.isSupportCfgDetectorType());
        zone.setInDelay(data.getInDelay());
        zone.setOutDelay(data.getOutDelay());
        return zone;
    }

    public List<DetectorViewModel> toViewModelList(List<Zone> detectors) {
        List<DetectorViewModel> detectorViewModels = new ArrayList<>();
        // The result keeps the input order. An empty list gives an empty result, and a null list
        // throws at the loop.
        for (Zone detectorModel : detectors) {
            detectorViewModels.add(toViewModel(detectorModel));
        }
        return detectorViewModels;
    }
}
