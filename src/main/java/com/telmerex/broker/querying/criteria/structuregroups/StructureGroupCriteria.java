package com.telmerex.broker.querying.criteria.structuregroups;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying the items of a structure group, optionally with those of the
 * structure groups below it
 */
public class StructureGroupCriteria extends Criteria
{
    private final String structureGroupURI;
    private final boolean includeKeywordBranches;

    /**
     * @param structureGroupURI URI of the structure group
     * @param includeKeywordBranches whether the structure groups below it are included
     */
    public StructureGroupCriteria(String structureGroupURI, boolean includeKeywordBranches)
    {
        super("StructureGroupCriteria");
        this.structureGroupURI = structureGroupURI;
        this.includeKeywordBranches = includeKeywordBranches;
    }

    public String getStructureGroupURI()
    {
        return structureGroupURI;
    }

    public boolean isIncludeKeywordBranches()
    {
        return includeKeywordBranches;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", structureGroupURI: " + structureGroupURI + ", includeKeywordBranches: " + includeKeywordBranches;
    }
}
