/*
 * Declares one operation that turns parameters into a result and reports failure as
 * ServiceException.
 */
package com.branorix.utils.service;

public interface Service<Params, Result> {
    public Result run(Params params) throws ServiceException;
}
