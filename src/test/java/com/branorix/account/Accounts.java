package com.branorix.account;

import com.branorix.api.ApiService;
import com.branorix.dagger.ApplicationModule;
import com.branorix.repository.auth.AuthorizationRepository;
import com.branorix.testutil.TestApp;

/** Server-side set-up of the account tests: accounts and their content on the server replacement. */
final class Accounts {

    private Accounts() {
    }

    static ApiService api() {
        TestApp.server();
        return ApplicationModule.provideApiService();
    }

    static AuthorizationRepository auth() {
        return ApplicationModule.provideAuthorizationRepository(api());
    }

    /** Registers the account (login@example.com) on the server unless it exists. */
    static void register(String login, String password) {
        try {
            auth().registerNewUser(login, password, login + "@example.com").await();
        } catch (RuntimeException alreadyRegistered) {
            // registered by an earlier test
        }
    }

    /** Registers the account and gives it the lessons of the server catalogue's code SCHOOL-2024. */
    static void registerWithSchoolLessons(String login, String password) {
        register(login, password);
        String token = auth().loginWithPassword(login, password).toBlocking().value().getToken();
        api().redeemCode(token, "SCHOOL-2024").toBlocking().value();
    }
}
