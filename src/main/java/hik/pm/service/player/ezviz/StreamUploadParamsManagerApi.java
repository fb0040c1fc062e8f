package hik.pm.service.player.ezviz;

/**
 * Keeper of the stream statistics (the EZLog* params) that a live view may upload; the live view
 * holds one, nothing is uploaded yet.
 */
public class StreamUploadParamsManagerApi {
}
