/*
 * Maps each progress event published by the synchronization task to one call on its dialog. Only
 * START uses the lesson count, to size the horizontal progress bar.
 */
package com.branorix.synchronization;

enum ProgressType {
	START {
		@Override
		void makeActionOnDialog(SynchronizationDialogFragment dialog, int lessonsNumber) {
			dialog.showHorizontalProgress(lessonsNumber);
		}
	}, INCREMENT {
		@Override
		void makeActionOnDialog(SynchronizationDialogFragment dialog, int lessonsNumber) {
			dialog.incrementProgress();
		}
	}, SAVE_DB {
		@Override
		void makeActionOnDialog(SynchronizationDialogFragment dialog, int lessonsNumber) {
			dialog.showSavingMessage();
		}
	};
	
	abstract void makeActionOnDialog(SynchronizationDialogFragment dialog, int lessonsNumber);
}
