// Stand-in for the maker's application error.
package tgtools.exceptions;

public class APPErrorException extends Exception
{
}
