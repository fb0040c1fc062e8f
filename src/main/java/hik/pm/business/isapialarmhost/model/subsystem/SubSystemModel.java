/*
 * Implements the subsystem model contract and declares no methods, only a volatile static field
 * typed as that contract.
 */
package hik.pm.business.isapialarmhost.model.subsystem;

import hik.pm.business.isapialarmhost.presenter.subsystem.ISubSystemContract;

public class SubSystemModel implements ISubSystemContract.ISubSystemModel {
    private volatile static ISubSystemContract.ISubSystemModel instance;
}
