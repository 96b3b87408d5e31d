/*
 * Keeps one shared dictionary of sensitive words and uses it to find and mask those words in text.
 * The words come from an app asset, read one per line. They are stored as a character trie made of
 * nested maps in wordMap, which every matching method reads, so init must run before any lookup.
 * matchLength walks the trie from a single start position. findMatches slides that start across
 * the text and collects the hits, and filter and findLastMatch build on findMatches with the
 * shortest-match rule. A word shorter than two characters is never reported, even when it is in
 * the dictionary.
 */
package com.cyroza.ecmall.core.ensitivefilter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @description 敏感词过滤工具类，使用单例模式 
 */
public class EMSensitiveFilterManager {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static	EMSensitiveFilterManager instance;
    //敏感词替换字符
    private String replaceChar = "*";
    //编码方式
    private String charsetName = "UTF-8";
    
    private boolean initialized = false;
    private Context context;
    
    //敏感词字典
    private HashMap wordMap;
     
    //表示敏感词最小匹配规则 
    public static int matchTypeMin = 1 ;
    //表示敏感词最大匹配规则 
    public static int matchTypeMax = 2 ;
    
    private EMSensitiveFilterManager()
    {
    	
    }

    /**
     * Returns the same object on every call after the first; its wordMap stays null until init has
     * run.
     */
    public  static EMSensitiveFilterManager getInstance() {
        if ( null == instance ) {
            instance =	new EMSensitiveFilterManager();
        }
        return instance;
    }
    /**
     * 初始化一些基本的信息, 要在工具类中使用，一定要在此方法中首先初始化。
     * @param context
     */
    public void init( final Context context) {
        this.context = context;
        // Each call rebuilds wordMap from the asset, so calling init again reloads the dictionary.
        loadWordTree( context );
    }
    
    /** 
     * 加载敏感词 
     */ 
    @SuppressWarnings("rawtypes")
	private  Map loadWordTree(Context context){
        // Any failure while reading the asset or building the trie is printed and then ignored, so
        // wordMap keeps its previous value, which is null on the first load.
        try {
            Set<String> words = readWords( context );
            buildWordTree(words);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return wordMap ;
    }
	/**
     * 构建敏感词字典树
     *
     * @param words 敏感词集合
     */
    @SuppressWarnings("unchecked")
	private  void buildWordTree(Set<String> words ) {
        // Each node maps the next character to a child node and also holds an "isEnd" key set to
        // "1" where a word ends and "0" otherwise; the root has no isEnd. Example: the words "ab"
        // and "abc" give root{a->{isEnd 0, b->{isEnd 1, c->{isEnd 1}}}}.
        wordMap = new HashMap( words.size() );
        for ( String word : words ) {

            Map partWordMap = wordMap;
            for ( int i = 0; i < word.length(); ++i ) {
                char keyChar = word.charAt( i );
                // Words with a shared prefix reuse the nodes already there, so only the characters
                // not yet present add new nodes.
                Object tempWordMap = partWordMap.get( keyChar );
                if ( null != tempWordMap ) {
                    partWordMap =	( Map ) tempWordMap ;
                } else {
                	tempWordMap	=	new HashMap();
                    ( ( Map ) tempWordMap ).put( "isEnd", "0" );
                    partWordMap.put( keyChar, tempWordMap );
                    partWordMap	=	(Map) tempWordMap;
                }
                // Marks the node of the word's last character as an end. This also turns a node
                // created earlier as a prefix into an end, for example when "ab" is added after
                // "abc".
                if ( i == word.length() - 1 ) {
                    partWordMap.put( "isEnd", "1" );
                }
            }
        }
     }
  
    /**
     * read term dictionary
     * 
     * @return Set<String>
     * @throws Exception
     */
    private  Set<String>    readWords ( Context context ) throws Exception{
        Set<String>    set = null;

        InputStream     bad = null;
        InputStreamReader   read = null;
        
        bad = context.getResources().getAssets().open( getWordFileName(), Context.MODE_WORLD_READABLE| Context.MODE_WORLD_WRITEABLE );
        read = new InputStreamReader( bad, charsetName );
        try {
            set = new HashSet<String>();
            BufferedReader bufferedReader = new BufferedReader(read);
            String txt = null;
            // Every line, blank ones included, becomes one entry, and duplicates collapse in the
            // set; an empty line adds no node to the trie.
            while ((txt = bufferedReader.readLine()) != null) {
                set.add(txt);
            }
            
        } catch (Exception e) {
            throw e;
        }finally{
            // Closing the reader also closes the asset stream it wraps.
            read.close();  
        }
        
        return set;
    }
    
    /** 
     * 获取文字中包含的敏感词 
     *  
     * @param txt 
     * @param matchType 
     * @return 敏感词集合 
     */ 
    public Set<String> findMatches(String txt, int matchType ){  
    	Set<String> matches = new HashSet<String>();
        for ( int i = 0 ; i < txt.length() ; i++ ){  
            int length = matchLength(txt, i, matchType);   //判断是否包含敏感字符  
            if ( length > 0 ) {    //存在,加入list中  
                String word =	txt.substring( i, i + length );
                matches.add( word );
                // After a hit the scan resumes just past the matched word, so matches never
                // overlap. Example: in "abcd" with the word "bc", start 1 matches length 2 and the
                // next start is 3.
                i = i + length - 1;    //减1的原因，是因为for会自增  
            }  
        }
        return matches;
    }
    
    /**
     * Replaces each distinct shortest match with replaceChar repeated to the word's length, for
     * example "abc" becomes "***". The text comes back unchanged when nothing matches.
     */
    public String	filter( final String txt ) {
    	String    filterTxt	=	txt;
    	final   Set<String>     set =   findMatches( txt, matchTypeMin   );
    	for (	final String    word  :  set ) {
    		filterTxt	=	filterTxt.replaceAll( word, repeat( replaceChar, word.length() ) );
    	}
    	
    	return filterTxt;
    }
    
    /**
     * Returns whichever word the HashSet iterator gives last, which does not follow the word's
     * position in txt, or null when nothing matches.
     */
    public  String findLastMatch( final String txt ) {
    	String word =	null;
    	final Iterator<String>  iterator   = findMatches( txt,matchTypeMin ).iterator();   //最小匹配规则，如果敏感词库["中国","中国人"]，语句："中国人民",最小匹配规则，结果：/["中国"]/  
    	while(	iterator.hasNext()	) {
    		word	=	iterator.next();
    	}
    	return	word;
    }
    
    /**
     * Joins txt to itself n times; when n is 1 or less it returns txt once.
     */
    private String	repeat( final String txt, int n ) {
    	String    txt1,txt2;
    	txt1	=	txt;
    	txt2	=	txt1;
    	for(	int i=1	;	i<n	;	++i	) {
    		txt2+=txt1;
    	}
    	return	txt2;
    }

    /** 
     * 判断文字是否包含敏感字符 
     *  
     * @param txt 
     * @param beginIndex 
     * @param matchType 
     * @return 如果存在，则返回敏感词字符的长度，不存在返回0 
     */ 
    @SuppressWarnings( "rawtypes" )
    public int matchLength( String txt, int beginIndex, int matchType ) {
       boolean   flag   = false;   //敏感词结束标识位  
       int   matchFlag    = 0;     //匹配标识数默认为0  
       char    word = 0;
       int   endLength = 0;
       Map nowMap   =    wordMap;
       // matchFlag counts the characters matched so far, and endLength keeps that count at the
       // latest word end. Under the max rule the loop goes on, so the longest complete word wins.
       // Example: with the words "ab" and "abc" and the text "abcx" from index 0, the min rule
       // returns 2 and the max rule returns 3.
       for (   int i = beginIndex ; i < txt.length() ; i++ ) {
           word  =   txt.charAt( i );
           // The char is boxed to a Character key, so it never equals the String key "isEnd"; a
           // missing child ends the walk.
           nowMap    =   ( Map ) nowMap.get( word );     //获取指定key  
           if ( nowMap != null ) {     //存在，则判断是否为最后一个  
               matchFlag++;     //找到相应key，匹配标识+1  
               if ( "1".equals( nowMap.get( "isEnd" ) )) {      //如果为最后一个匹配规则  
                  flag  =   true;     //结束标志位为true
                  endLength = matchFlag;
		          if (matchTypeMin == matchType) {
				      break;//最小规则，直接返回,最大规则还需继续查找
			      }
               }  
           } else {
               break;
           }
       }
       //长度必须大于等于2，为词  
       if ( endLength < 2 || !flag ) {
           matchFlag  = 0;
       } else {
           matchFlag  = endLength;
       }
       return  matchFlag;
    }
    
    public	static	String	getWordFileName() {
    	return	"wdata.wab";
    }
}
