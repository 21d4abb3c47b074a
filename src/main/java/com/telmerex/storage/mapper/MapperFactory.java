package com.telmerex.storage.mapper;

import com.telmerex.data.BinaryData;
import com.telmerex.dcp.ComponentPresentation;
import com.telmerex.meta.BinaryMeta;
import com.telmerex.meta.ComponentMeta;
import com.telmerex.meta.ComponentPresentationMeta;
import com.telmerex.meta.ItemMeta;
import com.telmerex.meta.PageMeta;
import com.telmerex.meta.PublicationMeta;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.Publication;
import com.telmerex.storage.dao.BaseDAO;
import com.telmerex.storage.dao.WrappableDAO;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;
import com.telmerex.util.StringUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Turns the rows that the DAOs read into the objects that the factories hand to callers. A null
 * row maps to null.
 */
public final class MapperFactory
{
    private MapperFactory()
    {
    }

    public static BinaryData mapBinaryContent(BinaryContent content)
    {
        return content == null ? null : new BinaryData(content.getBinaryVariantId().getPublicationId(), content.getBinaryVariantId().getBinaryId(),
                content.getBinaryVariantId().getVariantId(), content.getContent());
    }

    public static BinaryMeta mapBinaryMeta(BinaryVariant variant)
    {
        return variant == null ? null : new BinaryMeta(variant);
    }

    /**
     * @return a {@link ComponentMeta} or a {@link PageMeta}, as the row is; null for other items
     */
    @SuppressWarnings("unchecked")
    public static <T extends ItemMeta> T mapItemMetaInstance(com.telmerex.storage.ItemMeta item)
    {
        if (item instanceof com.telmerex.storage.ComponentMeta)
        {
            return (T) new ComponentMeta((com.telmerex.storage.ComponentMeta) item);
        }
        if (item instanceof com.telmerex.storage.PageMeta)
        {
            return (T) new PageMeta((com.telmerex.storage.PageMeta) item);
        }
        return null;
    }

    public static ComponentPresentationMeta mapComponentPresentationMeta(com.telmerex.storage.ComponentPresentationMeta meta)
    {
        return meta == null ? null : new ComponentPresentationMeta(meta);
    }

    /**
     * @param encoding     the encoding of the stored bytes (UTF-8 when none is stored)
     * @param fileLocation the file the content was read from, or the empty string
     */
    public static ComponentPresentation mapComponentPresentation(String encoding, com.telmerex.storage.ComponentPresentation componentPresentation,
            ComponentPresentationTypeEnum type, String fileLocation)
    {
        if (componentPresentation == null)
        {
            return null;
        }
        Charset charset = StringUtils.isNotEmpty(encoding) ? Charset.forName(encoding) : StandardCharsets.UTF_8;
        return new ComponentPresentation(componentPresentation.getPublicationId(), componentPresentation.getComponentId(), componentPresentation.getTemplateId(),
                new String(componentPresentation.getContent(), charset), type.getFormat(), fileLocation);
    }

    public static PublicationMeta mapPublication(Publication publication)
    {
        return publication == null ? null : new PublicationMeta(publication);
    }

    public static PublicationMeta[] mapPublications(List<Publication> publications)
    {
        return publications.stream().map(MapperFactory::mapPublication).toArray(PublicationMeta[]::new);
    }

    /**
     * @param outputFormat the stored output format, for example "HTML Fragment" or "JSP Scripting"
     * @return the type whose name starts the output format (ignoring case); TEXT for any other
     */
    public static ComponentPresentationTypeEnum getComponentPresentationType(String outputFormat)
    {
        for (ComponentPresentationTypeEnum type : ComponentPresentationTypeEnum.values())
        {
            if (outputFormat != null && outputFormat.toUpperCase(Locale.ROOT).startsWith(type.name()))
            {
                return type;
            }
        }
        return ComponentPresentationTypeEnum.TEXT;
    }

    /**
     * @return the DAO of the given class that the DAO wraps, directly or through other wrappers, or
     *         the DAO itself when none is of that class
     */
    public static BaseDAO getWrappedDAO(Class<?> daoClass, BaseDAO dao)
    {
        BaseDAO wrapped = dao;
        while (!daoClass.isInstance(wrapped) && wrapped instanceof WrappableDAO)
        {
            wrapped = ((WrappableDAO) wrapped).getWrappedDAO();
        }
        return daoClass.isInstance(wrapped) ? wrapped : dao;
    }
}
