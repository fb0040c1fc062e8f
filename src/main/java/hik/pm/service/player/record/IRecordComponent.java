/*
 * Declares the listener callbacks a recorder uses to ask for the next file path, announce a full
 * card, count down and report undersized files.
 */
package hik.pm.service.player.record;

import java.io.File;

public interface IRecordComponent {
    interface IRecordStatusListener {
        String getNextFilePath();

        void onRecordFileFull();
    }

    interface IRecordCountDownListener {
        void onCountDownEnd();

        void onCountDown(int sec);
    }

    interface IRecordFileTooSmallListener {
        void onFileTooSmall(File file);
    }
}
