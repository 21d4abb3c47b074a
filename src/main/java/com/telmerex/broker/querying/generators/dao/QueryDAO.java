/*
 * Declares storage access for broker queries. executeQuery either builds a query from a select
 * field, criteria and sorting, or runs a QueryConstructor, for example one from generateQuery; in
 * both cases the result filter limits the rows. listQuery takes a query string with named
 * parameters.
 */
package com.telmerex.broker.querying.generators.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.QueryResult;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.filter.ResultFilter;
import com.telmerex.broker.querying.generators.QueryConstructor;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.storage.dao.BaseDAO;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Runs broker queries, built from criteria, and plain JPQL queries on the broker storage.
 */
public interface QueryDAO extends BaseDAO
{
    String getDialect();

    /**
     * Takes the same inputs as generateQuery plus a result filter, such as a PagingFilter.
     */
    QueryResult executeQuery(String selectField, Criteria criteria, Sorting sorting, ResultFilter resultFilter) throws StorageException;

    QueryResult executeQuery(QueryConstructor queryConstructor, ResultFilter resultFilter) throws StorageException;

    /**
     * Builds the query without running it; executeQuery can run the result later with a filter.
     */
    QueryConstructor generateQuery(String selectField, Criteria criteria, Sorting sorting) throws StorageException;

    <T> List<T> listQuery(String queryString, Map<String, Object> params, int nrResults, int startPage) throws StorageException;

    EntityManager getEntityManager();
}
