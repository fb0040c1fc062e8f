package hik.pm.service.corebusiness.frontback

/**
 * Declares no members, so implementers have no methods to supply.
 */
interface IFrontBackBusiness {
}
