/*
 * Contract for the hub's ISAPI requests, each returned as an RxJava Observable. It covers ability
 * reads, system status, sub-systems, cards, extension modules, volume and register mode, plus
 * checkAvailable. Write calls emit the device's raw reply map rather than a typed result.
 */
package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.CardCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModuleCap;
import hik.pm.service.coredata.alarmhost.entity.RegisterMode;
import hik.pm.service.coredata.alarmhost.entity.RegisterModeCap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IAxiomHubISAPIRequest {
    Observable<AlarmHostAbility> getDeviceAbility();

    Observable<AlarmHostAbility> getHostAbility();

    Observable<AlarmHostAbility> getHostAbilityExt();

    Observable<AlarmHostAbility> getHostAbilityDetail();

    Observable<Map> getSystemStatus();

    Observable<List<SubSys>> getSubSystems();

    Observable<List<Card>> getCards();

    Observable<List<ExtensionModule>> getExtensionModules();

    /**
     * Same modules as getExtensionModules, with the status and tamper state filled in from the
     * expansion-device status.
     */
    Observable<List<ExtensionModule>> getExtensionModulesWithStatus();

    Observable<ExtensionModuleCap> getExtensionModuleCap();

    Observable<Map> saveExtensionModule(int id, ExtensionModule extensionModule, String name);

    Observable<Map> saveCard(int cardId, Card card);

    Observable<Map> deleteCard(int cardId);

    Observable<Card> getCard();

    Observable<CardCap> getCardCap();

    /**
     * A keypadAddress of -1 sends the mode alone; any other value asks for mode enter with that
     * keypad address.
     */
    Observable<Map> setCardMode(String mode,int keypadAddress);

    /**
     * The result carries the add status, and carries the card only when the status is success.
     */
    Observable<CardWithStatus> getCardWithStatus();

    Observable<CardModeCap> getCardModeCap();

    Observable<Integer> getSysVolume();

    Observable<Map> setSysVolume(int volume);

    Observable<RegisterModeCap> getRegisterModeCap();

    Observable<RegisterMode> getRegisterMode();

    Observable<Map> saveRegisterMode(boolean load, int index, String name, RegisterMode mode);

    Observable<Boolean> checkAvailable();
}
