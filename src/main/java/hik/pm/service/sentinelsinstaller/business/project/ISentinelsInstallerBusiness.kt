package hik.pm.service.sentinelsinstaller.business.project

/**
 *
 *<业务接口类>
 */
interface ISentinelsInstallerBusiness {
}
