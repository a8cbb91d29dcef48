/*
 * Registers sound resources under consecutive indexes and plays one at a time through a single
 * static Player that every instance shares. addSound must fill an index before play uses it. play
 * closes whatever is playing, then loads and starts the sound. stop closes it.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager{
/**
 * Static, so starting a sound on any instance closes the one another instance started.
 */
private static Player player;
public int[] loops;
public  int index=0;
private  int size=0;
private  String[] paths;
private  int[] types;
public  boolean enabled=true;

/**
 * count fixes the capacity, and adding more than count sounds throws
 * ArrayIndexOutOfBoundsException.
 */
SoundManager(int count){
	paths = new String[count];	
    types = new int[count];
    loops = new int[count];
}


// The type code picks the file extension appended to the path
public final void addSound(String path, int type, int times){
    // Types 5 to 9 get an extension, but loadPlayer has no MIME type for them, so play stays
    // silent for those. Any other unlisted code leaves the path unchanged.
    if(type == 0) path+=".mid";
    else if(type == 1) path+=".0mid";   	
    else if(type == 2) path+=".spmid";
    else if(type == 3) path+=".wav";    	
    else if (type == 10){
    path+=".mp3";
    }
    else if(type == 4) path+=".amr";    	
    else if (type == 5){
    path+=".ott";
    }
    else if (type == 6){
    path+=".mmf1";
    }
    else if (type == 7){
    path+=".mmf2";
    }
    else if (type == 8){
    path+=".mmf3";
    }
    else if (type == 9){
    path+=".spf";
    }

    paths[size] = path;
    types[size] = type;
    loops[size] = times;
    size++;
}



/**
 * Returns null if the resource is missing, the type has no MIME mapping, or realizing or
 * prefetching fails.
 */
private  final Player loadPlayer(String path, int type, int times){
    InputStream in;
    Player player = null;
        // getResourceAsStream resolves a path without a leading slash relative to this class's
        // package.
        if((in = this.getClass().getResourceAsStream(path)) != null){
            try{
                if(type == 0){
                	player = Manager.createPlayer(in, "audio/midi");
                }
                else if(type == 1){
                	player = Manager.createPlayer(in, "audio/midi");
                }                 
                else if(type == 2){
                	player = Manager.createPlayer(in, "audio/sp-midi");                     
                }                 	 
                else if(type == 3){
                	player = Manager.createPlayer(in, "audio/x-wav");            
                }

                
                else if(type==10){
                	  player = Manager.createPlayer(in, "audio/mp3");    
                }
                else if(type==4){
                	  player = Manager.createPlayer(in, "audio/amr");    
                }

                if(player != null){
                    player.realize();
                    // A loop count of -1 repeats forever. A count of 0 makes setLoopCount throw,
                    // and this method then returns null.
                    player.setLoopCount(times);
                    player.prefetch();
                }
            }
            catch(Exception ex){
            	System.out.println("wrong sound:"+path);
            	ex.printStackTrace();
            	if(player != null){
            		player.close();
            	}
                player = null;
            }
            try{
                in.close();
            }   
            catch(Exception ex){                
            }
        }
    return player;
}


public final void play(int id)
{  
	if(!enabled){return;}
	
    try{
	// An out-of-range id throws, and the outer catch ignores it silently.
	index=id;
    if(player != null){
        if(player.getState()!=Player.CLOSED){
        player.stop();
        player.deallocate();
        player.close();         
        }
        player=null;
    }
         
    player = loadPlayer(paths[index],types[index], loops[index]);
    

    if(player!=null){
    	try {
    		player.start();
    		// Together with the second sleep, a successful start blocks the caller for about 200
    		// ms.
    		try{
    			Thread.sleep(100);
    		}catch(Exception e){}
    	} catch(MediaException ex){
         System.out.println("MediaException: "+ex);
       }
    }
    
    }catch(Exception ex){}
    try{
    	Thread.sleep(100);
        }catch(Exception e){}

}


public final void stop()
{  
	// When disabled, a sound started earlier keeps playing, because this returns before closing
	// it.
	if(!enabled){return;}
if(player==null){return;}
	try{
    player.stop();
    player.deallocate();
    player.close();         
    player = null;
	      
	    }catch(Exception ex){ex.printStackTrace();}
}
    

}
