/*
 * Contract for redeeming a code and receiving the parsed server response.
 */
package com.branorix.repository;

import com.branorix.code.CodeResponses;

import rx.Single;

public interface TrainerRepository {

    Single<CodeResponses> redeemCode(String code);
}
