/*
 * Fills in missing word-pair data from the server for each lesson of the session user. When a
 * lesson's stored pairs report missing data, it blocks on a request keyed by the lesson UUID and
 * the session token, then writes each returned entry through the word pairs DAO. The
 * SynchronizationContext is checked before the request and before each write.
 */
package com.branorix.synchronization.services

import com.branorix.VocabularyTrainerApplication
import com.branorix.api.ApiService
import com.branorix.database.DatabaseHelper
import com.branorix.database.model.Lesson
import com.branorix.session.SessionData
import com.branorix.synchronization.SynchronizationContext
import com.branorix.synchronization.exceptions.NotAuthenticatedServiceException
import com.branorix.utils.service.ServiceCancelledException
import com.branorix.utils.service.ServiceException
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException
import rx.Single

/**
 * Service responsible for updating devices word pairs data with server data.
 */
class UpdateMissingDataFromWordPairsService(application: VocabularyTrainerApplication, private val db: DatabaseHelper, private val context: SynchronizationContext) {

    @Inject lateinit var apiService: ApiService

    init {
        application.applicationComponent.inject(this)
    }

    /**
     * Public service method to start fetching missing data from server
     */
    fun run() {
        try {
            updateLessons()
        } catch (throwable: Throwable) {
            handleError(throwable)
        }
    }

    private fun updateLessons() {
        val lessons = db.lessonsDao().lessons(SessionData.instance().user)
        lessons.forEach { updateLesson(it) }
    }

    private fun updateLesson(lesson: Lesson) {
        val wordPairs = db.wordPairsDao().wordPairs(lesson)
        // Only lessons with at least one pair reporting missing data cost a network request.
        val missingDataExists = wordPairs.any { it.hasMissingData() }

        if (missingDataExists) {
            // toBlocking().value() blocks this thread and throws the stream's error, which then
            // reaches the catch in run.
            val wordPairMissingDataSet: Set<WordPairMissingData> = fetchMissingData(lesson).toBlocking().value()
            updateDB(wordPairMissingDataSet)
        }
    }

    private fun updateDB(wordPairMissingDataSet: Set<WordPairMissingData>) {
        checkCancel()
        wordPairMissingDataSet.forEach {
            // This check runs before each write, so a cancellation can leave part of the set
            // already written.
            checkCancel()
            db.wordPairsDao().updateWordPair(it)
        }
    }

    private fun fetchMissingData(lesson: Lesson): Single<Set<WordPairMissingData>> {
        checkCancel()
        val authToken = SessionData.instance().token

        return apiService.getMissingData(lesson.uuid.toString(), authToken)
                .map {
                    it.entries.toSet()
                }
                .onErrorResumeNext { error ->
                    if (error is HttpException && error.code() == 404) {
                        Single.just(emptySet<WordPairMissingData>())
                    } else {
                        throw error
                    }
                }
                .retry(3)
    }

    private fun handleError(throwable: Throwable) {
        // A 401 becomes NotAuthenticatedServiceException; every other throwable, including a
        // ServiceCancelledException from checkCancel, is wrapped in ServiceException.
        when (throwable) {
            is HttpException -> {
                if (throwable.code() == 401) {
                    throw NotAuthenticatedServiceException("token expired")
                }
            }
        }
        throw ServiceException("UpdateMissingDataFromWordPairsService.fetchMissingData() failed", throwable)
    }


    private fun checkCancel() {
        if (context.isSynchronizationCancelled) {
            throw ServiceCancelledException("Synchronization cancelled in UpdateMissingDataFromWordPairsService class.")
        }
    }

}
