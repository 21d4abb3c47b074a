package com.telmerex.broker.querying;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

class QuerySmokeTest
{
    @Test
    void runs() throws Exception
    {
        TestStorage.replaceWith(new ItemMeta(1, 5, 16, "a"), new ItemMeta(1, 6, 64, "b"));
        Query query = new Query();
        query.setCriteria(new ItemTypeCriteria(16));
        assertArrayEquals(new String[] {"tcm:1-5-16"}, query.executeQuery());
    }
}
