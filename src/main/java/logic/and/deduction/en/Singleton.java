/*
 * One eagerly created shared instance holds the list's sort mode and whether the recommendation
 * prompt may still appear.
 */
package logic.and.deduction.en;

public class Singleton
{
    private static Singleton instance  = new Singleton( );
    private Singleton()
    {
    }
    public static Singleton getInstance( )
    {
        return instance;
    }
    
    boolean isStandart = true;
    
    boolean isRecomendShow = true;
   
}
