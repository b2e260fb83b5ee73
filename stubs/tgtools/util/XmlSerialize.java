// Stand-in for the maker's XML helper, over JAXB.
package tgtools.util;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

public class XmlSerialize
{
    public static Object deserialize(String p_Xml, String p_RootName, Class<?> p_Class) throws JAXBException
    {
        JAXBElement<?> element = JAXBContext.newInstance(p_Class).createUnmarshaller().unmarshal(new StreamSource(new StringReader(p_Xml)), p_Class);
        if (!p_RootName.equals(element.getName().getLocalPart()))
        {
            throw new JAXBException("root element is not " + p_RootName);
        }
        return element.getValue();
    }
}
