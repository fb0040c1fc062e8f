/*
 * Converts a wireless output module entity into its view model. It copies the module's own fields,
 * then builds one TriggerViewModel per output the module reports. Triggers are built inline, field
 * by field, and appended with addTrigger in list order.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.Output;
import hik.pm.business.isapialarmhost.model.entity.WirelessOutputModule;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.List;

public class OutputModelConverter extends MvpBaseModelConverter<WirelessOutputModule,WirelessOutputModuleViewModel>{
    public WirelessOutputModuleViewModel convert(@NonNull WirelessOutputModule entity) {
        WirelessOutputModuleViewModel wirelessOutputModuleViewModel=new WirelessOutputModuleViewModel();
        wirelessOutputModuleViewModel.setSeq(entity.getSeq());
        wirelessOutputModuleViewModel.setRelated(entity.isRelated());
        wirelessOutputModuleViewModel.setStatus(entity.getStatus());
        wirelessOutputModuleViewModel.setTamperEvident(entity.isTamperEvident());
        wirelessOutputModuleViewModel.setCharge(entity.getCharge());
        wirelessOutputModuleViewModel.setName(entity.getName());
        // The integer id becomes a string in the view model, so an entity id of 3 is stored as
        // "3".
        wirelessOutputModuleViewModel.setId(String.valueOf(entity.getId()));
        // The list from getTriggerArrayListWithClone is iterated without a null check, so it must
        // not be null; an empty list leaves the module with no triggers.
        List<Output> triggers=entity.getTriggerArrayListWithClone();
        for (Output trigger:triggers) {
            TriggerViewModel triggerViewModel=new TriggerViewModel();
            triggerViewModel.setRelated(trigger.isRelated());
            triggerViewModel.setStatus(trigger.getStatus());
            triggerViewModel.setEnable(trigger.isEnable());
            triggerViewModel.setTamperEvident(trigger.isTamperEvident());
            triggerViewModel.setCharge(trigger.getCharge());
            triggerViewModel.setName(trigger.getName());
            triggerViewModel.setOutputModuleNo(trigger.getOutputModuleNo());
            triggerViewModel.setChannelNo(trigger.getChannelNo());
            triggerViewModel.setId(trigger.getId());
            triggerViewModel.setLinkage(trigger.getLinkage());
            triggerViewModel.setDuration(trigger.getDuration());
            wirelessOutputModuleViewModel.addTrigger(triggerViewModel);
        }
        return wirelessOutputModuleViewModel;
    }
}
