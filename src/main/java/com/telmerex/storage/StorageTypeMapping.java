package com.telmerex.storage;

/**
 * The kinds of DAO that the storage hands out, each with the name of its bean.
 */
public enum StorageTypeMapping
{
    BINARY_CONTENT("JPABinaryContentDAO"),
    BINARY_VARIANT("JPABinaryVariantDAO"),
    COMPONENT_META("JPAItemDAO"),
    COMPONENT_PRESENTATION("JPAComponentPresentationDAO"),
    COMPONENT_PRESENTATION_META("JPAComponentPresentationMetaDAO"),
    PAGE("JPAPageDAO"),
    PAGE_META("JPAItemDAO"),
    PUBLICATION("JPAPublicationDAO"),
    REFERENCE_ENTRY("JPAReferenceEntryDAO"),
    SCHEMA("JPASchemaDAO"),
    QUERY("JPAQueryDAO");

    private final String beanName;

    StorageTypeMapping(String beanName)
    {
        this.beanName = beanName;
    }

    public String getBeanName()
    {
        return beanName;
    }
}
