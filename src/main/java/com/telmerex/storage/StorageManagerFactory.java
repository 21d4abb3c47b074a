package com.telmerex.storage;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.generators.dao.CachingQueryDAO;
import com.telmerex.storage.dao.BaseDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.springframework.beans.BeansException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Hands out the DAOs of the broker storage. It reads the storage settings from
 * broker-storage.properties, where a system property of the same name overrides each value, builds
 * one EntityManagerFactory and creates the DAOs as Spring prototype beans by name.
 */
public final class StorageManagerFactory
{
    public static final String URL = "broker.storage.url";
    public static final String USER = "broker.storage.user";
    public static final String PASSWORD = "broker.storage.password";
    public static final String DIALECT = "broker.storage.dialect";
    public static final String CACHED = "broker.storage.cached";
    public static final String FILESYSTEM_ROOT = "broker.storage.filesystem.root";
    public static final String FILESYSTEM_EXTENSIONS = "broker.storage.filesystem.extensions";

    private static final String SETTINGS = "/broker-storage.properties";
    private static final String STORAGE_ID = "defaultdb";
    private static final String STORAGE_NAME = "broker";
    private static final String FILESYSTEM_COMPONENT_PRESENTATION_DAO = "FSComponentPresentationDAO";

    private static Properties settings;
    private static EntityManagerFactory entityManagerFactory;
    private static AnnotationConfigApplicationContext context;

    private StorageManagerFactory()
    {
    }

    /**
     * @return the DAO of the given kind for a publication
     */
    public static BaseDAO getDAO(int publicationId, StorageTypeMapping type) throws StorageException
    {
        return getDAO(publicationId, type, null);
    }

    /**
     * @param extension extension of the content the DAO reads; content of the extensions bound to
     *                  the file system root is read from files
     * @return the DAO of the given kind for a publication
     */
    public static BaseDAO getDAO(int publicationId, StorageTypeMapping type, String extension) throws StorageException
    {
        init();
        try
        {
            if (type == StorageTypeMapping.COMPONENT_PRESENTATION && extension != null
                    && Arrays.asList(getSetting(FILESYSTEM_EXTENSIONS).split("\\s*,\\s*")).contains(extension))
            {
                return (BaseDAO) context.getBean(FILESYSTEM_COMPONENT_PRESENTATION_DAO, STORAGE_ID, getSetting(FILESYSTEM_ROOT), STORAGE_NAME);
            }
            if (type == StorageTypeMapping.QUERY)
            {
                BaseDAO queryDAO = (BaseDAO) context.getBean(type.getBeanName(), STORAGE_ID, entityManagerFactory, STORAGE_NAME, getSetting(DIALECT));
                return Boolean.parseBoolean(getSetting(CACHED)) ? new CachingQueryDAO(queryDAO) : queryDAO;
            }
            return (BaseDAO) context.getBean(type.getBeanName(), STORAGE_ID, entityManagerFactory, STORAGE_NAME);
        }
        catch (BeansException e)
        {
            throw new StorageException("Unable to create the DAO for " + type, e);
        }
    }

    /**
     * @return the DAO of the given kind in the default storage
     */
    public static BaseDAO getDefaultDAO(StorageTypeMapping type) throws StorageException
    {
        return getDAO(0, type, null);
    }

    static String getSetting(String name)
    {
        return System.getProperty(name, settings.getProperty(name, ""));
    }

    private static synchronized void init() throws StorageException
    {
        if (entityManagerFactory != null)
        {
            return;
        }
        try (InputStream input = StorageManagerFactory.class.getResourceAsStream(SETTINGS))
        {
            settings = new Properties();
            settings.load(input);
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("javax.persistence.jdbc.url", getSetting(URL));
            properties.put("javax.persistence.jdbc.user", getSetting(USER));
            properties.put("javax.persistence.jdbc.password", getSetting(PASSWORD));
            properties.put("hibernate.dialect", getSetting(DIALECT));
            context = new AnnotationConfigApplicationContext("com.telmerex");
            entityManagerFactory = Persistence.createEntityManagerFactory(STORAGE_NAME, properties);
        }
        catch (IOException | RuntimeException e)
        {
            throw new StorageException("Unable to initialize the broker storage from " + SETTINGS, e);
        }
    }
}
