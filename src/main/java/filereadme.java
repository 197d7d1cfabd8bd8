/*
 * Reads a whole Shift_JIS file into memory and hands out its lines through a cursor. openFile
 * joins directory, name and extension and resets the cursor to 0. readLine() returns the line at
 * the cursor and then advances it. Past the last line it returns the shared endString object.
 */
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

//---------------------
//       file
//---------------------
public class filereadme {

    String fileText;     // Text String
  List<String> txt;      //string list
  int index=0;
  int indexMax=0;
  String KAKU=".txt";
  String DIR="txt/";
  URL baseUrl;

  String fileName="";
  String  endString="end";
   public filereadme(String filedir,String kaku){
    KAKU=kaku;
    DIR=filedir;
 	}
public void openFile(String fn){
	index=0;
    fileName=DIR+fn+KAKU;
    txt =new ArrayList<>();
 	try{ // Open File and Read Lines
if(fileName.length()>0){
  txt = Files.readAllLines( Paths.get(fileName) , Charset.forName("Shift_JIS") );
        indexMax =txt.size();
            index=0;
          fileName="";}
	} catch ( IOException e) {
	   System.out.println("ファイルがひらけません。(" + fn + ")\n" + e );
	}
  }
public String readLine(int ind){
    // Any index outside 0..indexMax-1 returns the same endString object, so callers can test for
    // the end with ==.
    if(ind<indexMax && ind>=0)
		return txt.get(ind);
    else
    return endString;

	}
public String readLine(){
    String s=readLine(index);
    index++;
    return s;
	}
public void clearIndex(){
 index=0;
	}
public int setIndex(int ind){
 index=ind;
 return index;
	}
public int getIndex(){
 return index;
	}
public int getIndexMax(){
 return indexMax;
	}
public String getEnd(){

    return endString;
    }
	}
